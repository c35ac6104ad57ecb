// Stand-in for the platform that loads the module (host's part): a base manager that keeps the
// stored entities in memory.
package com.zendenia.core.base;

import com.zendenia.core.exceptions.AgileNoResultException;
import com.zendenia.core.runtime.AgileEntity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MemoryBaseMgr implements IBaseMgr {

	private final Map<String, AgileEntity> entities = new ConcurrentHashMap<String, AgileEntity>();

	public void save(AgileEntity entity) {
		entities.put(entity.getUuid(), entity);
	}

	public AgileEntity findByUuid(AgileEntity entity) throws AgileNoResultException {
		AgileEntity stored = entities.get(entity.getUuid());
		if (stored == null) {
			throw new AgileNoResultException("No entity stored with UUID " + entity.getUuid());
		}
		return stored;
	}
}
