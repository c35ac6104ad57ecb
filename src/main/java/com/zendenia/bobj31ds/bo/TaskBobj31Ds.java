/*
 * Holds the settings for one task of this module: monitoring and statistics flags, a job name and
 * a system configuration held as variables, a reference to a configuration object, and a set of
 * global variables. addGlobalVar and removeGlobalVar keep each variable's back-reference in step
 * with that set. duplicate and duplicateFromTask copy a task, diff compares two tasks, and patch
 * applies changes using the same property keys that diff writes. For XML, preMarshall records the
 * configuration UUID, postUnmarshall turns a recorded UUID into a proxy configuration, and
 * fixReferences later swaps the proxy for the resolved instance and rebuilds the global variables.
 */
package com.zendenia.bobj31ds.bo;

import com.zendenia.bobj31ds.IObjBobj31DsVisitor;
import com.zendenia.bobj31ds.configuration.bo.ObjConfigurationBobj31Ds;
import com.zendenia.bobj31ds.enumeration.Enms;
import com.zendenia.bobj31ds.processor.Bobj31DsProcessor;
import com.zendenia.core.IVisitor;
import com.zendenia.core.enumeration.EnmType;
import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.exceptions.AgileRuntimeException;
import com.zendenia.core.executionUnit.bo.TaskImplementation;
import com.zendenia.core.processor.IProcessor;
import com.zendenia.core.properties.DefaultEntityProperties;
import com.zendenia.core.properties.PropertyWrapper;
import com.zendenia.core.repository.bo.IConnection;
import com.zendenia.core.runtime.AgileEntity;
import com.zendenia.core.transfer.CoreDiffUtil;
import com.zendenia.core.transfer.Diff;
import com.zendenia.core.variable.IVariable;
import com.zendenia.core.variable.Variable;
import com.zendenia.util.Assert;
import com.zendenia.util.DiffExcluded;
import com.zendenia.util.DiffReference;
import com.zendenia.util.ExposedProperty;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlTransient;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class TaskBobj31Ds extends TaskImplementation {

	private int monitorSampleRate = 1000;

	private boolean enableAuditing = true;

	private boolean disableDataValidationStatisticsCollection = false;

	private boolean enableRecovery = true;

	private boolean collectStatisticsForOptimization = true;

	private boolean collectStatisticsForMonitoring = true;

	private boolean useCollectedStatistics = true;

	private IVariable systemConfiguration;

	private IVariable jobName;

	private ObjConfigurationBobj31Ds configuration;

	/**
	 * Each member is expected to point back to this task through setTask, which addGlobalVar does.
	 */
	private Set<ObjGlobalVarBobj31Ds> globalVars = new HashSet<ObjGlobalVarBobj31Ds>();

	/**
	 * jobName starts as an empty Variable, so getJobName and retrieveAllVariables see a non-null
	 * job name. systemConfiguration and configuration start as null.
	 */
	public TaskBobj31Ds() {
		jobName = new Variable();
	}

	public TaskBobj31Ds(IConnection repository) {
		this();
		setRepository(repository);
	}

	@Override
	public EnmType getObjType() {
		return Enms.TASK_BOBJ_31DS;
	}

	@Override
	public void duplicateFromTask(TaskImplementation source) throws AgileException {
		if (source instanceof TaskBobj31Ds) {
			TaskBobj31Ds sourceBobj31Ds = (TaskBobj31Ds) source;
			setConfiguration(sourceBobj31Ds.getConfiguration());
			setMonitorSampleRate(sourceBobj31Ds.getMonitorSampleRate());
			setEnableAuditing(sourceBobj31Ds.isEnableAuditing());
			setDisableDataValidationStatisticsCollection(sourceBobj31Ds.isDisableDataValidationStatisticsCollection());
			setEnableRecovery(sourceBobj31Ds.isEnableRecovery());
			setCollectStatisticsForOptimization(sourceBobj31Ds.isCollectStatisticsForOptimization());
			setCollectStatisticsForMonitoring(sourceBobj31Ds.isCollectStatisticsForMonitoring());
			setUseCollectedStatistics(sourceBobj31Ds.isUseCollectedStatistics());
			setJobName(sourceBobj31Ds.getJobName());
			setSystemConfiguration(sourceBobj31Ds.getSystemConfiguration());
		} else {
			throw new AgileException("Cannot duplicate argument. Invalid type.");
		}
	}

	@Override
	public <T extends TaskImplementation> T duplicate() throws AgileException {
		// The new task starts with the constructor defaults and then takes the values from this
		// task. The cast to T is unchecked, so a caller that expects a different subtype gets a
		// ClassCastException where the result is used.
		TaskBobj31Ds dup = new TaskBobj31Ds();
		dup.duplicateFromTask(this);
		return (T) dup;
	}

	@XmlElement(type = Variable.class)
	@ExposedProperty(order = 1)
	public IVariable getJobName() {
		return jobName;
	}

	public void setJobName(IVariable jobName) {
		this.jobName = jobName;
	}

	@ExposedProperty(order = 2)
	public int getMonitorSampleRate() {
		return monitorSampleRate;
	}

	public void setMonitorSampleRate(int monitorSampleRate) {
		this.monitorSampleRate = monitorSampleRate;
	}

	@ExposedProperty(order = 3)
	public boolean isEnableAuditing() {
		return enableAuditing;
	}

	public void setEnableAuditing(boolean enableAuditing) {
		this.enableAuditing = enableAuditing;
	}

	@ExposedProperty(order = 4)
	public boolean isDisableDataValidationStatisticsCollection() {
		return disableDataValidationStatisticsCollection;
	}

	public void setDisableDataValidationStatisticsCollection(boolean disableDataValidationStatisticsCollection) {
		this.disableDataValidationStatisticsCollection = disableDataValidationStatisticsCollection;
	}

	@ExposedProperty(order = 5)
	public boolean isEnableRecovery() {
		return enableRecovery;
	}

	public void setEnableRecovery(boolean enableRecovery) {
		this.enableRecovery = enableRecovery;
	}

	@ExposedProperty(order = 6)
	public boolean isCollectStatisticsForOptimization() {
		return collectStatisticsForOptimization;
	}

	public void setCollectStatisticsForOptimization(boolean collectStatisticsForOptimization) {
		this.collectStatisticsForOptimization = collectStatisticsForOptimization;
	}

	@ExposedProperty(order = 7)
	public boolean isCollectStatisticsForMonitoring() {
		return collectStatisticsForMonitoring;
	}

	public void setCollectStatisticsForMonitoring(boolean collectStatisticsForMonitoring) {
		this.collectStatisticsForMonitoring = collectStatisticsForMonitoring;
	}

	@ExposedProperty(order = 8)
	public boolean isUseCollectedStatistics() {
		return useCollectedStatistics;
	}

	public void setUseCollectedStatistics(boolean useCollectedStatistics) {
		this.useCollectedStatistics = useCollectedStatistics;
	}

	@XmlElement(type = Variable.class)
	@ExposedProperty(order = 9)
	public IVariable getSystemConfiguration() {
		return systemConfiguration;
	}

	public void setSystemConfiguration(IVariable systemConfiguration) {
		this.systemConfiguration = systemConfiguration;
	}

	@XmlAttribute
	@XmlIDREF
	@DiffReference
	public ObjConfigurationBobj31Ds getConfiguration() {
		return configuration;
	}

	public void setConfiguration(ObjConfigurationBobj31Ds configuration) {
		this.configuration = configuration;
	}

	@XmlElementWrapper()
	@XmlElement(name = "globalVar")
	@DiffExcluded
	public Set<ObjGlobalVarBobj31Ds> getGlobalVars() {
		return globalVars;
	}

	public void setGlobalVars(Set<ObjGlobalVarBobj31Ds> globalVars) {
		this.globalVars = globalVars;
	}

	public void addGlobalVar(ObjGlobalVarBobj31Ds globalVar) {
		// A null argument fails the assertion before the set or the back-reference is changed.
		Assert.isNotNull(globalVar);
		getGlobalVars().add(globalVar);
		globalVar.setTask(this);
	}

	public void removeGlobalVar(ObjGlobalVarBobj31Ds globalVar) {
		// The back-reference is cleared even when the variable was not in the set.
		Assert.isNotNull(globalVar);
		getGlobalVars().remove(globalVar);
		globalVar.setTask(null);
	}

	@Override
	public void initialize() {
		super.initialize();
		// Touch the collection so that it gets loaded
		getGlobalVars().size();
	}

	@Override
	public List<IVariable> retrieveAllVariables() {
		// Appends to the list that the superclass returns. systemConfiguration is added as it is,
		// so the list can hold null when it was never set. Each global variable contributes its
		// lazily built expanded value.
		List<IVariable> variables = super.retrieveAllVariables();
		variables.add(jobName);
		variables.add(systemConfiguration);
		for (ObjGlobalVarBobj31Ds var : globalVars) {
			variables.add(var.getExpandedValue());
		}
		return variables;
	}

	/**
	 * Casts the source to TaskBobj31Ds, so any other entity type throws ClassCastException. This
	 * task's set is emptied, then a new variable with the same name and value is made for each
	 * variable in the source and bound to this task.
	 */
	public void fixDependenciesIssuesDuringExport(AgileEntity source) {
		super.fixDependenciesIssuesDuringExport(source);

		// Replace the global variables with fresh copies bound to this task
		TaskBobj31Ds sourceTask = (TaskBobj31Ds) source;
		getGlobalVars().clear();
		for (ObjGlobalVarBobj31Ds sourceVar : sourceTask.getGlobalVars()) {
			ObjGlobalVarBobj31Ds copy = new ObjGlobalVarBobj31Ds();
			copy.setName(sourceVar.getName());
			copy.setValue(sourceVar.getValue());
			copy.setTask(this);
			addGlobalVar(copy);
		}
	}

	@Override
	public void initializeAll() {
		super.initializeAll();
		// The configuration name and category count are read only for their side effect, like the
		// collection touch in initialize, and the results are discarded.
		if (getConfiguration() != null) {
			getConfiguration().getName();
			getConfiguration().getCategories().size();
		}
		for (ObjGlobalVarBobj31Ds globalVar : getGlobalVars()) {
			globalVar.initializeAll();
		}
	}

	@Override
	public void accept(IVisitor visitor) throws AgileException {
		// Visitors that do not implement IObjBobj31DsVisitor are ignored without error.
		if (visitor instanceof IObjBobj31DsVisitor) {
			((IObjBobj31DsVisitor) visitor).visitTaskBobj31Ds(this);
		}
	}

	@XmlTransient
	@DiffExcluded
	@Override
	public boolean isCancelable() {
		// Always cancelable. The property is excluded from XML and from diffs.
		return true;
	}

	@Override
	public Object getAdapter(Class adapter) {
		// The property view is named "Implementation", with the configuration and then one
		// reference per global variable, each labelled by its name.
		if (adapter == PropertyWrapper.class) {
			PropertyWrapper wrapper = DefaultEntityProperties.newPropertyWrapper("Implementation", this);
			if (getConfiguration() != null) {
				wrapper.addReference(DefaultEntityProperties.newPropertyWrapper("Configuration", getConfiguration()));
			}
			for (ObjGlobalVarBobj31Ds var : getGlobalVars()) {
				wrapper.addReference(DefaultEntityProperties.newPropertyWrapper(var.getName(), var));
			}
			return wrapper;
		} else if (adapter == IProcessor.class)
			return new Bobj31DsProcessor(this);
		else
			return null;
	}

	@Override
	public <T extends TaskImplementation> void diff(T entity, Set<String> properties, Map<String, Diff> map) {
		// Each call passes the other task's value first and this task's value second, under a key
		// that patch checks for. Global variables are compared as sets, with text summaries from
		// buildVarString.
		super.diff(entity, properties, map);
		TaskBobj31Ds source = (TaskBobj31Ds) entity;
		CoreDiffUtil.diff("collectStatisticsForMonitoring", properties, map, source.isCollectStatisticsForMonitoring(), isCollectStatisticsForMonitoring());
		CoreDiffUtil.diff("collectStatisticsForOptimization", properties, map, source.isCollectStatisticsForOptimization(), isCollectStatisticsForOptimization());
		CoreDiffUtil.diff("configuration", properties, map, source.getConfiguration(), getConfiguration());
		CoreDiffUtil.diff("disableDataValidationStatisticsCollection", properties, map, source.isDisableDataValidationStatisticsCollection(), isDisableDataValidationStatisticsCollection());
		CoreDiffUtil.diff("enableAuditing", properties, map, source.isEnableAuditing(), isEnableAuditing());
		CoreDiffUtil.diff("enableRecovery", properties, map, source.isEnableRecovery(), isEnableRecovery());
		CoreDiffUtil.diff("jobName", properties, map, source.getJobName(), getJobName());
		CoreDiffUtil.diff("monitorSampleRate", properties, map, source.getMonitorSampleRate(), getMonitorSampleRate());
		CoreDiffUtil.diff("systemConfiguration", properties, map, source.getSystemConfiguration(), getSystemConfiguration());
		CoreDiffUtil.diff("useCollectedStatistics", properties, map, source.isUseCollectedStatistics(), isUseCollectedStatistics());

		CoreDiffUtil.diff("globalVars", properties, map, source.getGlobalVars(), getGlobalVars(), buildVarString(source), buildVarString(this));
	}

	/**
	 * For variables a=1 and b=2 this gives "global vars: [ a: 1 ][ b: 2 ]", with the bracket order
	 * following HashSet iteration. With no variables it gives "global vars: ".
	 */
	private static String buildVarString(TaskBobj31Ds task) {
		StringBuilder builder = new StringBuilder("global vars: ");
		for (ObjGlobalVarBobj31Ds var : task.getGlobalVars()) {
			builder.append("[ ").append(var.getName()).append(": ").append(var.getValue()).append(" ]");
		}
		return builder.toString();
	}

	@Override
	public <T extends TaskImplementation> void patch(T entity, Map<String, Diff> diffs) {
		// Only properties whose key appears in diffs are changed, each taken from the other
		// entity. A key spelled differently from the one in diff is silently skipped.
		super.patch(entity, diffs);
		TaskBobj31Ds source = (TaskBobj31Ds) entity;
		if (diffs.containsKey("collectStatisticsForMonitoring"))
			setCollectStatisticsForMonitoring(source.isCollectStatisticsForMonitoring());
		if (diffs.containsKey("collectStatisticsForOptimization"))
			setCollectStatisticsForOptimization(source.isCollectStatisticsForOptimization());
		if (diffs.containsKey("configuration"))
			setConfiguration(source.getConfiguration());
		if (diffs.containsKey("disableDataValidationStatisticsCollection"))
			setDisableDataValidationStatisticsCollection(source.isDisableDataValidationStatisticsCollection());
		if (diffs.containsKey("enableAuditing"))
			setEnableAuditing(source.isEnableAuditing());
		if (diffs.containsKey("enableRecovery"))
			setEnableRecovery(source.isEnableRecovery());
		if (diffs.containsKey("jobName"))
			setJobName(source.getJobName());
		if (diffs.containsKey("monitorSampleRate"))
			setMonitorSampleRate(source.getMonitorSampleRate());
		if (diffs.containsKey("systemConfiguration"))
			setSystemConfiguration(source.getSystemConfiguration());
		if (diffs.containsKey("useCollectedStatistics"))
			setUseCollectedStatistics(source.isUseCollectedStatistics());
		if (diffs.containsKey("globalVars")) {
			// Copies of the other task's variables are added, so each links back to this task.
			getGlobalVars().clear();
			for (ObjGlobalVarBobj31Ds var : source.getGlobalVars())
				addGlobalVar(new ObjGlobalVarBobj31Ds(var.getName(), var.getValue()));
		}
	}

	@Override
	public void preMarshall() {
		// The UUID is stored under the key "configuration", which postUnmarshall and getRefUuids
		// read back.
		super.preMarshall();
		// A task without a configuration is written without its reference.
		if (configuration != null)
			addRefUuid("configuration", configuration.getUuid());
	}

	@Override
	public List<AgileEntity> postUnmarshall(IConnection connection) {
		List<AgileEntity> returnValue = super.postUnmarshall(connection);
		// When the XML gave only a configuration UUID, a proxy configuration with that UUID is
		// created, this task is registered with it, and the proxy is returned with the superclass
		// entities so that the caller can resolve it.
		if (getConfiguration() == null && getRefUuids().get("configuration") != null) {
			String uuid = getRefUuids().get("configuration");
			ObjConfigurationBobj31Ds config = new ObjConfigurationBobj31Ds(uuid, connection);
			config.setUuid(uuid);
			config.setProxy(true);
			config.addTask(this);
			returnValue.add(config);
		}
		return returnValue;
	}

	@Override
	public void fixReferences(Map<String, AgileEntity> entities) {
		super.fixReferences(entities);
		// A missing configuration, or one absent from the map, is reported as a runtime error
		// naming the lookup.
		try {
			// The lookup uses the UUID of the current configuration, which may be the proxy made
			// in postUnmarshall, and replaces it with the instance from the map.
			setConfiguration(Objects.requireNonNull((ObjConfigurationBobj31Ds) entities.get(getConfiguration().getUuid())));
		} catch (NullPointerException e) {
			throw new AgileRuntimeException("Could not find object: Configuration in Task BOBJ DS");
		}

		// Replace the global variables with fresh copies bound to this task
		Set<ObjGlobalVarBobj31Ds> vars = new HashSet<ObjGlobalVarBobj31Ds>(getGlobalVars());
		// The snapshot above is taken before clearing, because clear empties the same set the loop
		// would otherwise read, and then no copies would be made.
		getGlobalVars().clear();
		for (ObjGlobalVarBobj31Ds sourceVar : vars) {
			ObjGlobalVarBobj31Ds copy = new ObjGlobalVarBobj31Ds();
			copy.setName(sourceVar.getName());
			copy.setValue(sourceVar.getValue());
			addGlobalVar(copy);
		}
	}
}
