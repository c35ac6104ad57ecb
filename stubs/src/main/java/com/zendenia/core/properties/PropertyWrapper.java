// Stand-in for the platform that loads the module: the property view of one object.
package com.zendenia.core.properties;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PropertyWrapper {

	private final String label;

	private final Map<String, Object> properties = new LinkedHashMap<String, Object>();

	private final List<PropertyWrapper> references = new ArrayList<PropertyWrapper>();

	PropertyWrapper(String label) {
		this.label = label;
	}

	void addProperty(String field, Object value) {
		properties.put(field, value);
	}

	public void addReference(PropertyWrapper reference) {
		references.add(reference);
	}

	/**
	 * Host's part: what the view shows.
	 */
	public String getLabel() {
		return label;
	}

	public Map<String, Object> getProperties() {
		return properties;
	}

	public List<PropertyWrapper> getReferences() {
		return references;
	}
}
