/*
 * A lazily created singleton that keeps, per function id, a list of allowed level codes loaded by
 * loadCongifs. check reports whether a code is in that list.
 */
package com;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import logic.IoLoginClientProcess;

public class PrivilegeManage 
{
	private static PrivilegeManage instance = null;
	public static PrivilegeManage getInstance()
	{
		if(instance==null)
		{
			instance = new PrivilegeManage();
		}
		return instance;
	}
	
	/**
	 * configs<funcid,List<srclevel<<16|tolevel>>
	 */
	@SuppressLint("UseSparseArrays") HashMap<Integer,List<Integer>> configs = new HashMap<Integer, List<Integer>>();

	/**
	 * 
	 * @param funcid
	 * @param type 0:不带目标域
	 * @param content
	 */
	public void loadCongifs(int funcid,int type,List<IoLoginClientProcess.PrivilegeElemt> content)
	{
		List<Integer> configList = new ArrayList<Integer>();
		IoLoginClientProcess.PrivilegeElemt tmpElemt;
		if(type==0)
		{
			for(int i=0;i<content.size();i++)
			{
				tmpElemt = content.get(i);
				configList.add(tmpElemt.srclevel);
			}
		}else{
			int tmpInt;
			for(int i=0;i<content.size();i++)
			{
				tmpElemt = content.get(i);
				// Example: srclevel 2 and tolevel 5 pack to 0x00020005. Each load replaces any
				// earlier list for the same funcid.
				tmpInt = (tmpElemt.srclevel<<16)&0xffff0000|(tmpElemt.tolevel&0xffff);
				configList.add(tmpInt);
			}
		}
		configs.put(funcid,configList);
	}
	
	public boolean check(int funcid,int level)
	{
		// An unknown funcid gives false.
		List<Integer> configList = configs.get(funcid);
		if(configList!=null)
		{
			for(int i=0;i<configList.size();i++)
			{
				if(level==configList.get(i))
				{
					return true;
				}
			}
		}
		return false;
	}
	
	public boolean check(int funcid,int srcLevel,int toLevel)
	{
		// Packs the levels the same way loadCongifs does, so it can match only lists loaded with a
		// nonzero type.
		int value = (srcLevel<<16)&0xffff0000|(toLevel&0xffff);
		return check(funcid,value);
	}
}
