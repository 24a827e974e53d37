/*
 * Checks Bean's title-or-label choice, its toString output and that its children list keeps the
 * objects added to it.
 */
package com.h2.org.springframework.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class BeanTest
{
	/** The title wins over the label, even empty; children stay on the bean; toString prints nulls */
	@Test
	public void titleOrLabelChildrenAndToString()
	{
		Bean bean = new Bean();
		assertNull(bean.getTitleOrLabel());
		assertEquals("Bean: null null null", bean.toString());

		bean.setLabel("Label");
		bean.setName("name");
		assertEquals("Label", bean.getTitleOrLabel());
		// An empty title still beats the label, so the choice turns on null, not on emptiness.
		bean.setTitle("");
		assertEquals("", bean.getTitleOrLabel());
		// The fields print as title, label, name; the empty title leaves two spaces after the
		// colon.
		assertEquals("Bean:  Label name", bean.toString());

		ChildBean child = new ChildBean();
		bean.getChildren().add(child);
		assertSame(child, bean.getChildren().get(0));
		assertEquals(1, bean.getChildren().size());
	}
}
