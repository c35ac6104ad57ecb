// Stand-in for the platform that loads the module: builds an object's property view from its
// getters marked with ExposedProperty.
package com.zendenia.core.properties;

import com.zendenia.util.ExposedProperty;

import java.beans.Introspector;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class DefaultEntityProperties {

	public static PropertyWrapper newPropertyWrapper(Object object) {
		return newPropertyWrapper(object.getClass().getSimpleName(), object);
	}

	public static PropertyWrapper newPropertyWrapper(String label, Object object) {
		PropertyWrapper wrapper = new PropertyWrapper(label);
		List<Method> getters = new ArrayList<Method>();
		for (Method method : object.getClass().getMethods()) {
			if (method.isAnnotationPresent(ExposedProperty.class)) getters.add(method);
		}
		getters.sort(Comparator.comparingInt(method -> method.getAnnotation(ExposedProperty.class).order()));
		for (Method getter : getters) {
			ExposedProperty exposed = getter.getAnnotation(ExposedProperty.class);
			String field = exposed.shownField().isEmpty()
					? Introspector.decapitalize(getter.getName().replaceFirst("^(get|is)", "")) : exposed.shownField();
			try {
				wrapper.addProperty(field, exposed.shownValue().isEmpty() ? getter.invoke(object) : exposed.shownValue());
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Cannot read " + field, e);
			}
		}
		return wrapper;
	}
}
