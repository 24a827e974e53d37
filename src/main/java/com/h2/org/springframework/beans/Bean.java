/*
 * Holds descriptive metadata for one bean: display strings, an enabled flag, scope, class, value,
 * parent, key and version strings, an attribute map, a property collection and a list of child
 * entries. Fields are filled through setters and read back unchanged; the only derived results are
 * the title-or-label fallback and the string form.
 */
package com.h2.org.springframework.beans;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class Bean {

	private String label;

	private String description;

	private String summary;

	/**
	 * Boxed Boolean, so besides true and false it can hold null until setEnabled is called.
	 */
	private Boolean enabled;

	private String alias;

	private Map<String, String> attributes;

	private Collection<BeanProperty> properties;

	private BeanType scope;

	private Object value;

	private Class<?> beanClass;

	private String parent;

	private String key;

	private String version;

	/**
	 * Starts as an empty list rather than null, so callers of getChildren can add entries without
	 * a null check.
	 */
	private List<ChildBean> children = new ArrayList<ChildBean>();

	private String title;

	private String name;

	public Bean() {
	}

	private Bean(String title, String name) {
		this.title = title;
		this.name = name;
	}

	private void setChildren(List<ChildBean> children) {
		this.children = children;
	}

	private String getTitle() {
		return title;
	}

	private String getLabel() {
		return label;
	}

	private String getDescription() {
		return description;
	}

	private String getSummary() {
		return summary;
	}

	private Boolean getEnabled() {
		return enabled;
	}

	private BeanType getScope() {
		return scope;
	}

	public final String getName() {
		return name;
	}

	public final void setScope(BeanType scope) {
		this.scope = scope;
	}

	public final void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	public final void setBeanClass(Class<?> beanClass) {
		this.beanClass = beanClass;
	}

	public final void setValue(Object value) {
		this.value = value;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Keeps the caller's collection itself, not a copy, so later changes to it show through
	 * getProperties.
	 */
	public final void setProperties(Collection<BeanProperty> properties) {
		this.properties = properties;
	}

	/**
	 * Keeps the caller's map itself, not a copy, so later changes to it show through
	 * getAttributes.
	 */
	public final void setAttributes(Map<String, String> attributes) {
		this.attributes = attributes;
	}

	public final String getAlias() {
		return alias;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final Map<String, String> getAttributes() {
		return attributes;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final Collection<BeanProperty> getProperties() {
		return properties;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final Object getValue() {
		return value;
	}

	public final void setSummary(String summary) {
		this.summary = summary;
	}

	public final Class<?> getBeanClass() {
		return beanClass;
	}

	public final void setAlias(String alias) {
		this.alias = alias;
	}

	/**
	 * Prefers title, falls back to label, and gives null only when both are null; e.g. title null
	 * and label "Orders" returns "Orders".
	 */
	public final String getTitleOrLabel() {
		return title != null ? title : label != null ? label : null;
	}

	public final void setParent(String parent) {
		this.parent = parent;
	}

	public final String getParent() {
		return parent;
	}

	public final void setKey(String key) {
		this.key = key;
	}

	public final String getKey() {
		return key;
	}

	public final void setVersion(String version) {
		this.version = version;
	}

	public final String getVersion() {
		return version;
	}

	/**
	 * Returns the live list, so entries a caller adds become this bean's children.
	 */
	public final List<ChildBean> getChildren() {
		return children;
	}

	@Override
	public String toString() {
		// String.format writes null fields as the text "null", e.g. only name "x" set yields
		// "Bean: null null x".
		return String.format("Bean: %s %s %s", title, label, name);
	}
}
