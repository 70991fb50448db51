/*
 * Callback contract for login-server results. Three plain data holders carry a logon error,
 * privilege entries and the logged-in user's details, and an implementer receives each one through
 * its matching process method. Nested classes in an interface are implicitly public static.
 */
package logic;

import java.util.List;

public interface IoLoginClientProcess {
	public class LogonErrorInfo
	{
		public short		errorid;
		public String	errmsg;
	}
	public int processLogonErrorInfo(LogonErrorInfo info) ;
	
	public class PrivilegeElemt
	{
		public int   srclevel;
		public int 	tolevel;
	}
	/**
	 * count is passed separately from privilegelist, and nothing in this signature ties it to the
	 * list's size.
	 */
	public int processPrivilegeManage(int funcid, int functype, int count, List<PrivilegeElemt> privilegelist);
	
	public class LogonUserInfo
	{
		public long 	nb;
		public long 	kb;
		public long 	ndeposit;
		public int 	nverison;
		public int 	userid;
		public short	headpic;
		public String	cidiograph;
		public byte 	gender;
		public String	calias;
		public int 	nlevel;
		public int 	nfamilyid;
		public byte 	nettype;
		public int 	decocolor;
		public short	reserve;
		public short	online_stat;
	}
	public int processLogonUserInfo(LogonUserInfo info);
}
