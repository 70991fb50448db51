/*
 * Opens one TCP client connection to a login server through Apache MINA and sends raw byte arrays
 * over it. Incoming events go to the LoginClientHandler passed to init. The calls must run in the
 * order init, connect, sendByte. closeSocket disposes the connector, so a later connection needs
 * init again.
 */
package logic;

import java.net.InetSocketAddress;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class LoginClientConnector {
	
	private NioSocketConnector connector;
	private IoHandlerAdapter handler;
	private ConnectFuture cf;
	private int port;
	private String server;
	private IoSession session;
	

	public int init(String aServer, int aPort, LoginClientHandler aHandler)
	{
		port = aPort;
		server = aServer;
		handler = aHandler;
		
		connector = new NioSocketConnector();
		
		connector.setHandler(aHandler);
		connector.setConnectTimeout(300);
		connector.getSessionConfig().setReadBufferSize(4096);
		connector.getSessionConfig().setReceiveBufferSize(4096);
		
		return 0;
	}

	public int connect() {
		cf = connector.connect(new InetSocketAddress(server, port));
		// Blocks until the attempt finishes or times out, so session is assigned only after this
		// returns.
		cf.awaitUninterruptibly();
		
		session = cf.getSession();
		return 0;
	}

	public int sendByte(byte[] aData) {
		// The write is queued asynchronously and the wrapped buffer shares aData, so 0 comes back
		// before any bytes are sent.
		session.write(IoBuffer.wrap(aData));
		return 0;
	}

	public void closeSocket() {
		connector.dispose();
	}

}
