/*
 * Configuration entity that holds the job server and repository database settings, with defaults,
 * and owns a set of tasks linked in both directions. The getters for the settings carry display
 * order annotations, and the password is shown masked. diff records differences in the nine
 * settings against another instance, and patch copies back only the settings whose names appear as
 * keys in the diff map. Tasks are left out of XML and diffing, so clone, initialize, dissociate
 * and fixReferences handle the task set separately.
 */
package com.zendenia.bobj31ds.configuration.bo;

import com.zendenia.bobj31ds.IObjBobj31DsVisitor;
import com.zendenia.bobj31ds.bo.TaskBobj31Ds;
import com.zendenia.bobj31ds.enumeration.Enms;
import com.zendenia.core.IVisitor;
import com.zendenia.core.configuration.bo.AbstractConfiguration;
import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.properties.DefaultEntityProperties;
import com.zendenia.core.properties.PropertyWrapper;
import com.zendenia.core.repository.bo.IConnection;
import com.zendenia.core.runtime.AgileEntity;
import com.zendenia.core.transfer.CoreDiffUtil;
import com.zendenia.core.transfer.Diff;
import com.zendenia.util.Assert;
import com.zendenia.util.DiffExcluded;
import com.zendenia.util.ExposedProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlTransient;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class ObjConfigurationBobj31Ds extends AbstractConfiguration {
	private String jobServerName;
	/**
	 * Defaults apply to every instance built through a constructor; the setters accept any value,
	 * including null strings, and the port is not range checked.
	 */
	private int jobServerPort = 3500;
	private boolean windowsAuthentication = false;
	private String username;
	private String password;
	private String dbName = "DataServices";
	private String dbType = "Microsoft_SQL_Server";
	private String repServerName = "localhost";
	private String consoleUrl;
	
	/**
	 * Public, static and mutable, with one entry that matches the default dbType; setDbType does
	 * not check its argument against this list.
	 */
	public static final List<String> dbTypes = new ArrayList<String>(Arrays.asList("Microsoft_SQL_Server"));
	
	/**
	 * addTask and removeTask keep this set and each task's configuration reference in step;
	 * setTasks replaces the set without touching any task.
	 */
	private Set<TaskBobj31Ds> tasks = new HashSet<TaskBobj31Ds>();
	
	public ObjConfigurationBobj31Ds(){
		super();
		// The constructors chain from (name, repository) to (repository) to this one, so the
		// object type is always set first, then the repository, then the name.
		setObjType(Enms.CONFIG_BOBJ_31DS);
	}
	
	public ObjConfigurationBobj31Ds(IConnection repository){
		this();
		setRepository(repository);
	}
	
	public ObjConfigurationBobj31Ds(String name, IConnection repository){
		this(repository);
		setName(name);
	}

	@ExposedProperty(order=2, shownField="Windows Authentication")
	public boolean isWindowsAuthentication() {
		return windowsAuthentication;
	}

	public void setWindowsAuthentication(boolean windowsAuthentication) {
		this.windowsAuthentication = windowsAuthentication;
	}

	/**
	 * Only the displayed value is masked; the getter still returns the stored password.
	 */
	@ExposedProperty(order=4, shownValue="*****")
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@ExposedProperty(order=3)
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@ExposedProperty(order=0)
	public String getJobServerName() {
		return jobServerName;
	}

	public void setJobServerName(String jobServerName) {
		this.jobServerName = jobServerName;
	}

	@ExposedProperty(order=1)
	public int getJobServerPort() {
		return jobServerPort;
	}

	public void setJobServerPort(int jobServerPort) {
		this.jobServerPort = jobServerPort;
	}

	@ExposedProperty(order=5, shownField="Database Name")
	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	@ExposedProperty(order=6, shownField="Database Type")
	public String getDbType() {
		return dbType;
	}

	public void setDbType(String dbType) {
		this.dbType = dbType;
	}

	@ExposedProperty(order=7, shownField="Repository Server Name")
	public String getRepServerName() {
		return repServerName;
	}

	public void setRepServerName(String repServerName) {
		this.repServerName = repServerName;
	}

	@ExposedProperty(order=8, shownField="Console Url")
	public String getConsoleUrl() {
		return consoleUrl;
	}

	public void setConsoleUrl(String consoleUrl) {
		this.consoleUrl = consoleUrl;
	}

	/**
	 * Excluded from both XML and diff, so task membership never appears in diff or patch.
	 */
	@XmlTransient
	@DiffExcluded
	public Set<TaskBobj31Ds> getTasks() {
		return tasks;
	}
	
	public void setTasks(Set<TaskBobj31Ds> tasks) {
		this.tasks = tasks;
	}
	
	public void addTask(TaskBobj31Ds task) {
		// A null task is rejected before the set is changed.
		Assert.isNotNull(task);
		tasks.add(task);
		// Adding a task already in the set leaves the set unchanged but still resets the back
		// reference; the task is not removed from any other configuration's set.
		task.setConfiguration(this);
	}
	
	public void removeTask(TaskBobj31Ds task) {
		Assert.isNotNull(task);
		tasks.remove(task);
		// The back reference is cleared even when the task was not in the set.
		task.setConfiguration(null);
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		ObjConfigurationBobj31Ds clone = (ObjConfigurationBobj31Ds)super.clone();
		// Gives the clone its own set holding the same task objects, so adding to or removing from
		// one set does not change the other; those tasks still refer to whichever configuration
		// last added them.
		clone.tasks = new HashSet<TaskBobj31Ds>(tasks);
		return clone;
	}
	
	@Override
	public void initialize() {
		super.initialize();
		// The result is discarded; the call only touches the task set after the superclass has
		// initialized.
		tasks.size();
	}
	
	@Override
	public void dissociate() {
		super.dissociate();
		// Iterates over a copy because removeTask changes tasks; looping over the set directly
		// while removing would throw ConcurrentModificationException.
		for (TaskBobj31Ds task : new ArrayList<TaskBobj31Ds>(tasks)) removeTask(task);
	}
		
	@Override
	 public void accept(IVisitor visitor) throws AgileException {
		 super.accept(visitor);
		 // Every visitor first sees the base configuration through super; only visitors that
		 // implement IObjBobj31DsVisitor also get the specific callback.
		 if(visitor instanceof IObjBobj31DsVisitor)
		 {
			 IObjBobj31DsVisitor specificVisitor = (IObjBobj31DsVisitor)visitor;
			 specificVisitor.visitConfigurationBobj31Ds(this);
		 }
	}
	
	@Override
	public Object getAdapter(Class adapter) {
		if (adapter == PropertyWrapper.class){
	    	// A new property wrapper is built on each request; other adapter types go to the
	    	// superclass.
	    	return DefaultEntityProperties.newPropertyWrapper(this);
	    }
		return super.getAdapter(adapter);
	}
	
	@SuppressWarnings("unchecked")
	public void diff(AgileEntity obj, Set<String> fieldFilter, Map<String, Diff> diffs) {
		super.diff(obj, fieldFilter, diffs);
		ObjConfigurationBobj31Ds objBobj31Ds = (ObjConfigurationBobj31Ds)obj;
		CoreDiffUtil.diff("dbName", fieldFilter, diffs, objBobj31Ds.getDbName(), getDbName());
		CoreDiffUtil.diff("dbType", fieldFilter, diffs, objBobj31Ds.getDbType(), getDbType());
		CoreDiffUtil.diff("jobServerName", fieldFilter, diffs, objBobj31Ds.getJobServerName(), getJobServerName());
		CoreDiffUtil.diff("jobServerPort", fieldFilter, diffs, objBobj31Ds.getJobServerPort(), getJobServerPort());
		CoreDiffUtil.diff("windowsAuthentication", fieldFilter, diffs, objBobj31Ds.isWindowsAuthentication(), isWindowsAuthentication());
		CoreDiffUtil.diff("password", fieldFilter, diffs, objBobj31Ds.getPassword(), getPassword());
		CoreDiffUtil.diff("repServerName", fieldFilter, diffs, objBobj31Ds.getRepServerName(), getRepServerName());
		CoreDiffUtil.diff("username", fieldFilter, diffs, objBobj31Ds.getUsername(), getUsername());
		CoreDiffUtil.diff("consoleUrl", fieldFilter, diffs, objBobj31Ds.getConsoleUrl(), getConsoleUrl());
	}

	public void patch(AgileEntity obj, Map<String, Diff> diffs) {
		super.patch(obj, diffs);
		// Values come from obj, not from the Diff entries, and only for keys present; for example,
		// a map holding only "password" overwrites the password and leaves the other eight
		// settings unchanged.
		ObjConfigurationBobj31Ds objBobj31Ds = (ObjConfigurationBobj31Ds)obj;
		if(diffs.containsKey("dbName")) setDbName(objBobj31Ds.getDbName());
		if(diffs.containsKey("dbType")) setDbType(objBobj31Ds.getDbType());
		if(diffs.containsKey("jobServerName")) setJobServerName(objBobj31Ds.getJobServerName());
		if(diffs.containsKey("jobServerPort")) setJobServerPort(objBobj31Ds.getJobServerPort());
		if(diffs.containsKey("windowsAuthentication")) setWindowsAuthentication(objBobj31Ds.isWindowsAuthentication());
		if(diffs.containsKey("password")) setPassword(objBobj31Ds.getPassword());
		if(diffs.containsKey("repServerName")) setRepServerName(objBobj31Ds.getRepServerName());
		if(diffs.containsKey("username")) setUsername(objBobj31Ds.getUsername());
		if(diffs.containsKey("consoleUrl")) setConsoleUrl(objBobj31Ds.getConsoleUrl());
	}
	
	@Override
	public void fixReferences(Map<String, AgileEntity> entities) {
		super.fixReferences(entities);
		// Empties the task set after the superclass fixes references; the removed tasks keep their
		// own configuration references.
		getTasks().clear();
	}
}
