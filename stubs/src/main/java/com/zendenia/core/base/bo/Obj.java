// Stand-in for the platform that loads the module: a named object with categories.
package com.zendenia.core.base.bo;

import com.zendenia.core.IVisitor;
import com.zendenia.core.category.bo.ObjCategory;
import com.zendenia.core.enumeration.EnmType;
import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.runtime.AgileEntity;
import com.zendenia.core.transfer.CoreDiffUtil;
import com.zendenia.core.transfer.Diff;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Obj extends AgileEntity implements Cloneable {

	private EnmType objType;

	private String name;

	private Set<ObjCategory> categories = new HashSet<ObjCategory>();

	public void setObjType(EnmType objType) {
		this.objType = objType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Set<ObjCategory> getCategories() {
		return categories;
	}

	/**
	 * Detaches this object from what it is linked to, here its categories.
	 */
	public void dissociate() {
		categories.clear();
	}

	public void accept(IVisitor visitor) throws AgileException {
	}

	public Object getAdapter(Class<?> adapter) {
		return null;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public void diff(AgileEntity obj, Set<String> fieldFilter, Map<String, Diff> diffs) {
		CoreDiffUtil.diff("name", fieldFilter, diffs, ((Obj) obj).getName(), getName());
	}

	public void patch(AgileEntity obj, Map<String, Diff> diffs) {
		if (diffs.containsKey("name")) setName(((Obj) obj).getName());
	}
}
