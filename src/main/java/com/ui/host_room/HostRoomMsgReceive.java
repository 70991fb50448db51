/*
 * Event object posted on EventBus; cmdtype tells which fields hold meaning. Each constructor fills
 * only the fields for its case and leaves the others at 0 or null.
 */
package com.ui.host_room;

public class HostRoomMsgReceive {
	public int cmdtype;
	// 1:接收者名字和id（自己是发送者时，你点击了接收者名字和id）
	// 2:发送者名字和id（自己是接收者时，你点击了发送者名字和id）
	// 3:未读消息条数
	public int srcid;
	public String srcalias;
	public int toid;
	public String toalias;
	
	public int temp;// 未读消息条数
	public int isPrivate;

	public HostRoomMsgReceive(int cmdtype) {
		super();
		this.cmdtype = cmdtype;
	}
	
	//接收者名字和id（自己是发送者时，你点击了接收者名字和id）
	public HostRoomMsgReceive(int cmdtype, int srcid, String srcalias,
			int toid, String toalias) {
		super();
		this.cmdtype = cmdtype;
		this.srcid = srcid;
		this.srcalias = srcalias;
		this.toid = toid;
		this.toalias = toalias;
	}

	//未读消息条数
	public HostRoomMsgReceive(int cmdtype, int temp) {
		super();
		this.cmdtype = cmdtype;
		this.temp = temp;
	}
	
	/**
	 * Carries an unread count together with the privacy flag and the sender's id and alias.
	 */
	public HostRoomMsgReceive(int cmdtype, int temp, int isPrivate,
			int srcid, String srcalias) {
		super();
		this.cmdtype = cmdtype;
		this.temp = temp;
		this.isPrivate = isPrivate;
		this.srcid = srcid;
		this.srcalias = srcalias;
	}
}
