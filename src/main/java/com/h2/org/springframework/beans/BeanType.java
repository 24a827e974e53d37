package com.h2.org.springframework.beans;

/**
 * A bean's scope, as Bean.getScope holds it.
 */
public class BeanType {
}
