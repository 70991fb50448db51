/*
 * Event carrying either a command type or a room user list; HostRoomTab3 takes data as its new
 * full list.
 */
package com.ui.host_room;

import java.util.List;

import logic.IoRoomClientProcess;

public class HostRoomTab3MsgReceive {

	public List<IoRoomClientProcess.RoomUserInfo> data;
	
	public int cmdtype;
	
	public HostRoomTab3MsgReceive(int cmdtype) {
		this.cmdtype = cmdtype;
	}
	
	public HostRoomTab3MsgReceive(List<IoRoomClientProcess.RoomUserInfo> data) {
		this.data = data;
	}
}
