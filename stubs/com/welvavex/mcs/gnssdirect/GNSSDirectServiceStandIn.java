/*
 * Stand-in for the GNSS Direct service, another app on the device, and for its server that
 * drives the GNSS receiver: neither can be had here. Its binder gives the loopback URI of a
 * TCP server that it runs on a free port. That server answers Ping with PingResponse and
 * every RequestAuthorization with an AuthorizationResponse of NOT_AUTHORIZED: it authorizes
 * no app, so no receiver is ever connected through it.
 */
package com.welvavex.mcs.gnssdirect;

import android.util.Log;

import com.welvavex.mcs.gnssdirect.internal.PacketFramer;
import com.welvavex.mcs.gnssdirect.internal.PacketID;
import com.welvavex.mcs.gnssdirect.internal.converters.PacketConverter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;

public class GNSSDirectServiceStandIn extends IGNSSDirectService.Stub implements Runnable
{
    private static final String TAG = "GNSSDIRECTSTANDIN";
    private static final byte NOT_AUTHORIZED = 0;

    private final ServerSocket mServerSocket;

    public GNSSDirectServiceStandIn() throws IOException
    {
        mServerSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this, "GNSSDirect stand-in server");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public String getServerUri()
    {
        return "tcp://" + mServerSocket.getInetAddress().getHostAddress() + ":"
                + mServerSocket.getLocalPort();
    }

    @Override
    public void run()
    {
        while (!mServerSocket.isClosed()) {
            try (Socket client = mServerSocket.accept()) {
                serve(client);
            } catch (IOException | UncheckedIOException e) {
                Log.w(TAG, "Client connection ended", e);
            }
        }
    }

    // Answers the client's packets until it closes the connection
    private void serve(Socket client) throws IOException
    {
        InputStream in = client.getInputStream();
        OutputStream out = client.getOutputStream();
        PacketFramer framer = new PacketFramer();
        PacketFramer answers = new PacketFramer();
        PacketConverter converter = new PacketConverter();
        ByteBuffer incoming = ByteBuffer.allocate(2048);
        int count;
        while ((count = in.read(incoming.array())) != -1) {
            incoming.clear();
            incoming.position(count);
            framer.readPackets((packetId, data) -> {
                try {
                    if (packetId == PacketID.Ping.packetId()) {
                        out.write(converter.toPacket(PacketID.PingResponse));
                    } else if (packetId == PacketID.RequestAuthorization.packetId()) {
                        out.write(answers.buildPacket(PacketID.AuthorizationResponse.packetId(),
                                ByteBuffer::put, NOT_AUTHORIZED));
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }, incoming);
        }
    }
}
