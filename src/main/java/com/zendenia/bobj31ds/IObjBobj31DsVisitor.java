/*
 * Declares one visit callback for each of this module's two object kinds, a task and its
 * configuration; either may throw AgileException.
 */
package com.zendenia.bobj31ds;

import com.zendenia.bobj31ds.bo.TaskBobj31Ds;
import com.zendenia.bobj31ds.configuration.bo.ObjConfigurationBobj31Ds;
import com.zendenia.core.IVisitor;
import com.zendenia.core.exceptions.AgileException;

public interface IObjBobj31DsVisitor extends IVisitor {

  public void visitTaskBobj31Ds(TaskBobj31Ds taskBobj31Ds) throws AgileException;

  public void visitConfigurationBobj31Ds(ObjConfigurationBobj31Ds configurationBobj31Ds) throws AgileException;

}
