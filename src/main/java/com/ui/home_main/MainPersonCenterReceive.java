/*
 * Carries a single command type code, set when the object is built.
 */
package com.ui.home_main;

public class MainPersonCenterReceive {

	public int cmdtype ;
	
	public MainPersonCenterReceive(int cmdtype){
		this.cmdtype = cmdtype;
	}

}
