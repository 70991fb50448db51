/*
 * Event object that holds a command type, the kickout details and two names. The constructor never
 * sets temp, so it stays 0.
 */
package com.ui.host_room;

import logic.IoRoomClientProcess;

public class HostRoomTab1MsgReceive {//踢人
	
	public int temp;
	public int cmdtype;
	public IoRoomClientProcess.RoomKickoutUserInfo info;
	public String toname;
	public String srcname;

	public HostRoomTab1MsgReceive(int cmdtype, IoRoomClientProcess.RoomKickoutUserInfo info,
			String toname, String srcname) {
		super();
		this.cmdtype = cmdtype;
		this.info = info;
		this.toname = toname;
		this.srcname = srcname;
	}

}
