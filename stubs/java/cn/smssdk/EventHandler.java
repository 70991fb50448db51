// Stand-in for the unserved SMS SDK: receiver of SMSSDK results.
package cn.smssdk;

public class EventHandler {
	public void afterEvent(int event, int result, Object data) {
	}
}
