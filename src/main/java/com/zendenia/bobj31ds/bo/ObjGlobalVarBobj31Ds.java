/*
 * Models a named global variable that belongs to one task and stores a raw string value; the task
 * link is written to XML as an ID reference. The value is parsed into an IVariable lazily:
 * getExpandedValue builds it on the first call and reuses it until setValue marks it stale. The
 * variable's properties are shown through a default property wrapper, and it reports no
 * categories.
 */
package com.zendenia.bobj31ds.bo;

import com.zendenia.bobj31ds.enumeration.Enms;
import com.zendenia.core.base.bo.Obj;
import com.zendenia.core.category.bo.ObjCategory;
import com.zendenia.core.properties.DefaultEntityProperties;
import com.zendenia.core.properties.PropertyWrapper;
import com.zendenia.core.repository.bo.IConnection;
import com.zendenia.core.variable.IVariable;
import com.zendenia.core.variable.Variable;
import com.zendenia.util.DiffReference;
import com.zendenia.util.ExposedProperty;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlIDREF;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class ObjGlobalVarBobj31Ds extends Obj {

	private String value;

	private IVariable expandValue;

	private TaskBobj31Ds task;

	/**
	 * False means expandValue is either missing or out of date for value; setValue clears this
	 * flag and getExpandedValue sets it.
	 */
	private boolean loaded = false;

	public ObjGlobalVarBobj31Ds() {
		setObjType(Enms.GLOBAL_VAR_BOBJ_31DS);
	}

	public ObjGlobalVarBobj31Ds(String name) {
		this();
		setName(name);
	}

	public ObjGlobalVarBobj31Ds(IConnection repository) {
		this();
		setRepository(repository);
	}

	public ObjGlobalVarBobj31Ds(String name, IConnection repository) {
		this(name);
		setRepository(repository);
	}

	public ObjGlobalVarBobj31Ds(String name, String value, IConnection repository) {
		this(name);
		setValue(value);
		setRepository(repository);
	}

	public ObjGlobalVarBobj31Ds(String name, String value) {
		this(name);
		setValue(value);
	}

	@ExposedProperty(order = 1)
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		// Clearing the flag before storing the new value makes the next getExpandedValue rebuild
		// the variable from the new text instead of returning the old one.
		loaded = false;
		this.value = value;
	}

	@XmlAttribute
	@XmlIDREF
	@DiffReference
	public TaskBobj31Ds getTask() {
		return task;
	}

	public void setTask(TaskBobj31Ds task) {
		this.task = task;
	}

	/**
	 * For example, after setValue("x") the first call builds a Variable from "x", and later calls
	 * return that same instance until setValue is called again.
	 */
	public IVariable getExpandedValue() {
		if (!loaded) {
			loaded = true;
			expandValue = new Variable(this.value);
		}
		return this.expandValue;
	}

	/**
	 * Returns a new empty set on each call, so adding to the result changes nothing stored on this
	 * object.
	 */
	public Set<ObjCategory> getCategories() {
		return new HashSet<ObjCategory>();
	}

	@Override
	public void dissociate() {
	}

	@Override
	public Object getAdapter(Class adapter) {
		if (adapter == PropertyWrapper.class)
			return DefaultEntityProperties.newPropertyWrapper(this);
		else
			return super.getAdapter(adapter);
	}
}
