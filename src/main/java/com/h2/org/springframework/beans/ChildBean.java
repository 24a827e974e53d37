package com.h2.org.springframework.beans;

/**
 * A bean held in another bean's children.
 */
public class ChildBean extends Bean {
}
