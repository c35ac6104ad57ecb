/*
 * Gives static access to the implementations behind four module interfaces. Each getter asks
 * App.getMgrImplementationFromInterface for the implementation registered for its interface class
 * and casts the result to that interface. The getters keep no state and can be called in any
 * order.
 */
package com.zendenia.bobj31ds.app;

import com.zendenia.bobj31ds.IBobj31DsMgr;
import com.zendenia.bobj31ds.businesslogic.IBusinessLogicBobj31Ds;
import com.zendenia.bobj31ds.businesslogic.IBusinessLogicBobj31DsInternal;
import com.zendenia.bobj31ds.validation.IValidationBobj31DsMgr;
import com.zendenia.core.App;

public class AppBobj31Ds {

	public static IBobj31DsMgr getBobj31DsMgr() {
		return (IBobj31DsMgr) App.getMgrImplementationFromInterface(IBobj31DsMgr.class);
	}

	public static IValidationBobj31DsMgr getValidationBobj31DsMgr() {
		return (IValidationBobj31DsMgr) App.getMgrImplementationFromInterface(IValidationBobj31DsMgr.class);
	}

	public static IBusinessLogicBobj31Ds getBusinessLogicBobj31Ds() {
		return (IBusinessLogicBobj31Ds) App.getMgrImplementationFromInterface(IBusinessLogicBobj31Ds.class);
	}

	public static IBusinessLogicBobj31DsInternal getBusinessLogicBobj31DsInternal() {
		return (IBusinessLogicBobj31DsInternal) App.getMgrImplementationFromInterface(IBusinessLogicBobj31DsInternal.class);
	}
}
