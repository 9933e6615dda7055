/*
 * Runs a TCP client for the GNSS Direct protocol on one dedicated thread that drives a
 * non-blocking SocketChannel through a Selector. Callers on any thread queue byte arrays with
 * send(), which wakes the selector. The comms thread writes queued packets one at a time and
 * passes incoming bytes to a PacketFramer. Each framed packet, and the final close, is posted to
 * every registered listener on that listener's own Handler. open() creates the selector and starts
 * the thread, and close() sets the stop flag, wakes the selector and joins the thread.
 */
package com.welvavex.mcs.gnssdirect;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.welvavex.mcs.gnssdirect.internal.PacketFramer;
import com.welvavex.mcs.gnssdirect.internal.PacketListener;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentMap;

/**
 * TCP I/O support for the GNSS Direct protocol. Opens and closes the connection
 * with the server and sends packets from a send queue.
 */
class GNSSDirectServerConnection implements Closeable
{
    /**
     * Listener of connection lifecycle events.
     */
    public interface Listener extends PacketListener
    {
        /**
         * Invoked when this connection instance goes from the open state to the
         * closed state.
         * 
         * @param unexpected
         *            <code>true</code> if the connection was closed as a
         *            result of internal errors, <code>false</code> if the
         *            connection was closed at the request of the client.
         */
        void onClosed(boolean unexpected);

    }

    /**
     * Owns the per-connection socket and buffers, runs the select loop, and receives framed
     * packets from the PacketFramer as its PacketListener.
     */
    private class CommsThread implements Runnable, PacketListener
    {
        private final InetSocketAddress mConnectionTarget;
        /**
         * Reused for every read, so one read call takes at most 2048 bytes from the socket.
         */
        private ByteBuffer mIncomingBytes;
        private ByteBuffer mInFlightWrittenBytes;
        private PacketFramer mFramer = new PacketFramer();
        private SocketChannel mSocketChannel;

        public CommsThread(InetSocketAddress connectionTarget)
        {
            mConnectionTarget = connectionTarget;
            // An empty buffer has nothing remaining, so the first write() call polls the send
            // queue.
            mInFlightWrittenBytes = ByteBuffer.allocate(0);
            mIncomingBytes = ByteBuffer.allocate(2048);
        }

        /**
         * Returns false at end of stream (read returns -1); run() then breaks out of the loop, and
         * because mIsStopped is still false the close is reported as unexpected.
         */
        private boolean read(SelectionKey key) throws IOException
        {
            SocketChannel socketChannel = (SocketChannel) key.channel();

            mIncomingBytes.clear();
            int numBytesRead = socketChannel.read(mIncomingBytes);

            if (numBytesRead == -1)
            {
                return false;
            }

            mFramer.readPackets(this, mIncomingBytes);

            return true;
        }

        /**
         * A new packet is taken only after the previous one is fully written, so packets never
         * interleave. For example, if the socket accepts 60 bytes of a 100-byte packet, the
         * remaining 40 bytes are written on the next writable pass before the queue is polled
         * again.
         */
        private void write() throws IOException
        {
            if (!mInFlightWrittenBytes.hasRemaining())
            {
                byte[] nextPacket = mToBeSent.poll();
                if (nextPacket == null)
                {
                    return;
                }
                mInFlightWrittenBytes = ByteBuffer.wrap(nextPacket);
            }
            mSocketChannel.write(mInFlightWrittenBytes);
        }

        @Override
        public void run()
        {
            SelectionKey socketSelectionKey = null;
            // Stays true until finishConnect succeeds; no reads or writes happen before then.
            boolean connecting = true;
            try
            {
                mSocketChannel = SocketChannel.open();

                mSocketChannel.configureBlocking(false);

                int op = SelectionKey.OP_CONNECT;
                op |= SelectionKey.OP_READ;
                socketSelectionKey = mSocketChannel.register(mChannelSelector, op);

                mSocketChannel.connect(mConnectionTarget);

                while (!mIsStopped)
                {
                    // Blocks until an interest op is ready or until send() or close() calls
                    // wakeup().
                    mChannelSelector.select();

                    if (connecting)
                    {
                        // Throws IOException if the connection attempt failed, which ends the loop
                        // through the catch and finally blocks with unexpected set to true.
                        boolean finishedConnect = mSocketChannel.finishConnect();
                        if (!finishedConnect)
                        {
                            continue;
                        }
                        connecting = false;
                    }

                    // Interest ops are recomputed on every pass. OP_WRITE is requested only while
                    // bytes are pending, because a writable socket would otherwise make select()
                    // return immediately and spin the loop.
                    int desiredOperations = SelectionKey.OP_READ;

                    if (!mToBeSent.isEmpty() || mInFlightWrittenBytes.hasRemaining())
                    {
                        desiredOperations |= SelectionKey.OP_WRITE;
                    }

                    if (mSocketChannel.keyFor(mChannelSelector).interestOps() != desiredOperations)
                    {
                        mSocketChannel.keyFor(mChannelSelector).interestOps(desiredOperations);
                    }

                    if (socketSelectionKey.isReadable())
                    {
                        if (!read(socketSelectionKey))
                        {
                            break;
                        }
                    }
                    if ((desiredOperations & SelectionKey.OP_WRITE) != 0)
                    {
                        if (socketSelectionKey.isWritable())
                        {
                            write();
                        }
                    }
                }
            }
            catch (IOException ex)
            {
                Log.e(TAG, "Caught exception:", ex);
            }
            catch (CancelledKeyException ex)
            {
                Log.e(TAG, "Connection has been closed", ex);
            }
            finally
            {
                // False only when close() set mIsStopped before the loop ended; end of stream and
                // I/O errors give true.
                final boolean unexpected = !mIsStopped;
                // Taking the same lock as send() and close() means neither can call wakeup() on a
                // selector that is being closed here.
                synchronized (mOpenCloseLock)
                {
                    if (socketSelectionKey != null)
                    {
                        socketSelectionKey.cancel();
                    }
                    if (mSocketChannel.keyFor(mChannelSelector) != null)
                    {
                        mSocketChannel.keyFor(mChannelSelector).cancel();
                    }
                    try
                    {
                        mSocketChannel.close();
                    }
                    catch (IOException ex)
                    {
                        Log.w(TAG, "caught exception closing socket channel", ex);
                    }
                    try
                    {
                        mChannelSelector.close();
                    }
                    catch (IOException ex)
                    {
                        Log.w(TAG, "caught exception closing channel selector", ex);
                    }
                    mChannelSelector = null;
                    // Nulling both lets a later close() return early, makes send() skip its
                    // wakeup, and allows open() to start a fresh thread.
                    mCommsThread = null;
                }

                // Called outside the lock; each listener's onClosed then runs on its Handler's
                // thread.
                publishClosed(unexpected);
            }
        }

        /**
         * Runs on the comms thread. Tagging each message with its listener lets
         * removeConnectionListener drop that listener's undelivered packets.
         */
        @Override
        public void onPacketRead(final int packetId, final byte[] packet)
        {
            for (Map.Entry<Listener, Handler> listenerEntry : mListeners.entrySet())
            {
                Handler handler = listenerEntry.getValue();
                final Listener listener = listenerEntry.getKey();
                Runnable task = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        listener.onPacketRead(packetId, packet);
                    }
                };
                Message message = Message.obtain(handler, task);
                message.obj = listener;
                handler.sendMessage(message);
            }
        }
    }

    private static final String TAG = "GNSSDIRECT";
    private Selector mChannelSelector;
    private Thread mCommsThread;
    /**
     * Producers add from any thread; only the comms thread polls.
     */
    private final ConcurrentLinkedQueue<byte[]> mToBeSent = new ConcurrentLinkedQueue<>();
    private final ConcurrentMap<Listener, Handler> mListeners = new ConcurrentHashMap<>();
    /**
     * Volatile because close() writes it on another thread and the comms loop reads it.
     */
    private volatile boolean mIsStopped = false;
    /**
     * Guards mChannelSelector and mCommsThread across open(), close(), send() and the comms
     * thread's cleanup.
     */
    private final Object mOpenCloseLock = new Object();

    public GNSSDirectServerConnection()
    {
    }

    /**
     * Opens the connection to the server.
     * 
     * @param connectionTarget
     *            remote server to establish connection with.
     */
    public void open(InetSocketAddress connectionTarget)
    {
        synchronized (mOpenCloseLock)
        {
            try
            {
                // If the selector cannot be opened, listeners get an unexpected close and no
                // thread starts.
                mChannelSelector = Selector.open();
            }
            catch (IOException ex)
            {
                publishClosed(true);
                return;
            }
            // Packets queued while no connection was open are discarded here.
            mToBeSent.clear();
            mIsStopped = false;
            mCommsThread = new Thread(new CommsThread(connectionTarget));
            mCommsThread.setName("GNSSDirect Comms Thread");
            mCommsThread.start();
        }
    }

    private void publishClosed(final boolean unexpected)
    {
        for (Map.Entry<Listener, Handler> entry : mListeners.entrySet())
        {
            Handler handler = entry.getValue();
            final Listener listener = entry.getKey();
            Runnable runnable = new Runnable()
            {
                @Override
                public void run()
                {
                    listener.onClosed(unexpected);
                }
            };
            Message message = Message.obtain(handler, runnable);
            message.obj = listener;
            handler.sendMessage(message);
        }
    }

    /**
     * Shuts down the connection. Waits for the comms thread to exit.
     */
    @Override
    public void close()
    {
        Thread commsThreadToWaitFor = null;
        synchronized (mOpenCloseLock)
        {
            if (mCommsThread == null)
            {
                return;
            }
            mIsStopped = true;
            mChannelSelector.wakeup();
            commsThreadToWaitFor = mCommsThread;
        }
        try
        {
            // Joins outside the lock because the comms thread's finally block needs
            // mOpenCloseLock; holding it here would deadlock.
            commsThreadToWaitFor.join();
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Queues the packet to be sent to the server.
     * 
     * @param packet
     *            bytes to be sent to the server.
     */
    public void send(byte[] packet)
    {
        // The packet is queued even when no selector exists, and open() then clears it, so such
        // packets are never sent.
        mToBeSent.add(packet);
        synchronized (mOpenCloseLock)
        {
            if (mChannelSelector == null)
            {
                return;
            }
            mChannelSelector.wakeup();
        }
    }

    /**
     * Adds a listener for handling connection events.
     * 
     * @param listener
     *            The connection event listener.
     * @param handler
     *            The handler that provides the thread and queue to invoke the
     *            listener in.
     */
    public void addConnectionListener(Listener listener, Handler handler)
    {
        // Adding a listener that is already registered keeps its first Handler.
        mListeners.putIfAbsent(listener, handler);
    }

    /**
     * Removes the listener for connection events.
     * 
     * @param listener
     *            The listener to remove.
     */
    public void removeConnectionListener(Listener listener)
    {
        Handler handler = mListeners.remove(listener);
        // the listener may already have been removed
        if (handler != null)
        {
            // Removes any onPacketRead or onClosed messages for this listener that are still
            // waiting in its Handler's queue.
            handler.removeCallbacksAndMessages(listener);
        }
    }
}
