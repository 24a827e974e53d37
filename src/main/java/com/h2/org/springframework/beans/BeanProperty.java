package com.h2.org.springframework.beans;

/**
 * One property of a bean, as Bean.getProperties holds it.
 */
public class BeanProperty {
}
