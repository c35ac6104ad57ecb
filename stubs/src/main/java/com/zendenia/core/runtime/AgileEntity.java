// Stand-in for the platform that loads the module: the base of every stored entity.
package com.zendenia.core.runtime;

import com.zendenia.core.repository.bo.IConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AgileEntity {

	private String uuid = UUID.randomUUID().toString();

	private IConnection repository;

	private boolean proxy;

	private final Map<String, String> refUuids = new HashMap<String, String>();

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public IConnection getRepository() {
		return repository;
	}

	public void setRepository(IConnection repository) {
		this.repository = repository;
	}

	public void setProxy(boolean proxy) {
		this.proxy = proxy;
	}

	/**
	 * Records, before export, the UUID of an entity referenced under the given name.
	 */
	public void addRefUuid(String name, String refUuid) {
		refUuids.put(name, refUuid);
	}

	public Map<String, String> getRefUuids() {
		return refUuids;
	}

	public void preMarshall() {
	}

	/**
	 * Returns the entities created while reading this one, to be resolved by fixReferences.
	 */
	public List<AgileEntity> postUnmarshall(IConnection connection) {
		return new ArrayList<AgileEntity>();
	}

	public void fixReferences(Map<String, AgileEntity> entities) {
	}

	public void initialize() {
	}

	public void initializeAll() {
		initialize();
	}
}
