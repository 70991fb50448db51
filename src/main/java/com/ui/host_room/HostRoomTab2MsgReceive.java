/*
 * Event whose cmdtype 0 makes HostRoomTab2 treat all current messages as read.
 */
package com.ui.host_room;

public class HostRoomTab2MsgReceive {// TAB2的消息重置
	public int cmdtype;// 0:重置oldSize

	public HostRoomTab2MsgReceive(int cmdtype) {
		super();
		this.cmdtype = cmdtype;
	}
}
