/*
 * The constructor packs the credentials into one payload. executeForResults then loops: each pass
 * broadcasts a full round of length-coded packets and waits up to 200 ms for one answer, until
 * enough distinct devices reply, interrupt() is called or the deadline passes. interrupt() may
 * come from another thread. It sets the volatile flag and closes both sockets, which makes a
 * blocked send or receive throw; that exception is swallowed because cancelled is set.
 */
package com.altemex.netconnect;

import android.content.Context;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Smart-config provisioning: broadcasts the Wi-Fi name, password and BSSID encoded in the lengths
 * of UDP datagrams (port 7001), which a listening device can sniff without joining the network,
 * and waits for devices to answer on port 18266 with 11 bytes: a length byte, their BSSID (6) and
 * their IPv4 address (4). Gives up after 58 s.
 */
public class RdatouchTask implements IRdatouchTask {
    private static final int TARGET_PORT = 7001;
    private static final int LISTEN_PORT = 18266;
    private static final long TIMEOUT_MS = 58000;
    private static final int BASE_LENGTH = 40;

    private final byte[] payload;
    private volatile boolean cancelled;
    private volatile DatagramSocket sendSocket;
    private volatile DatagramSocket listenSocket;
    private IRdatouchListener listener;

    /**
     * Each length is stored in one byte, so the SSID and the password must each fit in 0-255 UTF-8
     * bytes. A BSSID such as "aa:bb:cc:dd:ee:ff" becomes 6 bytes, and null gives none.
     */
    public RdatouchTask(String apSsid, String apBssid, String apPassword, boolean isSsidHidden, Context context) {
        byte[] ssid = apSsid == null ? new byte[0] : apSsid.getBytes(StandardCharsets.UTF_8);
        byte[] pwd = apPassword == null ? new byte[0] : apPassword.getBytes(StandardCharsets.UTF_8);
        byte[] bssid = parseBssid(apBssid);
        // payload: ssid length, password length, password, ssid, bssid
        payload = new byte[2 + pwd.length + ssid.length + bssid.length];
        payload[0] = (byte) ssid.length;
        payload[1] = (byte) pwd.length;
        System.arraycopy(pwd, 0, payload, 2, pwd.length);
        System.arraycopy(ssid, 0, payload, 2 + pwd.length, ssid.length);
        System.arraycopy(bssid, 0, payload, 2 + pwd.length + ssid.length, bssid.length);
    }

    @Override
    public IRdatouchResult executeForResult() throws RuntimeException {
        // Asks for one result. The list returned is never empty, so get(0) gives either the first
        // device or a failure Result.
        return executeForResults(1).get(0);
    }

    @Override
    public List<IRdatouchResult> executeForResults(int maxResults) throws RuntimeException {
        final List<IRdatouchResult> results = new ArrayList<>();
        final Set<String> seenBssids = new HashSet<>();
        try {
            // Binding the fixed port 18266 fails if another socket holds it; that exception
            // becomes a RuntimeException unless the task is cancelled.
            listenSocket = new DatagramSocket(LISTEN_PORT);
            // The 200 ms read timeout keeps the loop sending rounds instead of blocking on
            // receive.
            listenSocket.setSoTimeout(200);
            sendSocket = new DatagramSocket();
            sendSocket.setBroadcast(true);
            InetAddress broadcast = InetAddress.getByName("255.255.255.255");
            long end = System.currentTimeMillis() + TIMEOUT_MS;
            byte[] buffer = new byte[64];
            // cancelled, the result count and the deadline are checked only between rounds, so a
            // round in progress finishes first unless interrupt() closes a socket.
            while (!cancelled && results.size() < maxResults && System.currentTimeMillis() < end) {
                for (int length : encode()) {
                    // Only the packet length carries data; each packet is a new zero-filled array.
                    sendSocket.send(new DatagramPacket(new byte[length], length, broadcast, TARGET_PORT));
                }
                try {
                    DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
                    listenSocket.receive(reply);
                    // Replies shorter than 11 bytes are ignored. seenBssids.add returns false for
                    // a BSSID already counted, so a device that answers every round yields only
                    // one result.
                    if (reply.getLength() >= 11 && seenBssids.add(formatBssid(buffer, 1))) {
                        IRdatouchResult result = new Result(true, false, formatBssid(buffer, 1),
                                InetAddress.getByAddress(new byte[]{buffer[7], buffer[8], buffer[9], buffer[10]}));
                        results.add(result);
                        if (listener != null) {
                            listener.onRdatouchResultAdded(result);
                        }
                    }
                } catch (SocketTimeoutException ignored) {
                    // no answer yet: send the next round
                }
            }
        } catch (Exception e) {
            // After interrupt() the closed socket throws; cancelled marks that as expected, and
            // the method returns what it has collected.
            if (!cancelled) {
                throw new RuntimeException(e);
            }
        } finally {
            close();
        }
        if (results.isEmpty()) {
            // When no device answered, one Result with suc false is returned, and its cancelled
            // flag tells an interrupt from a timeout.
            results.add(new Result(false, cancelled, null, null));
        }
        return results;
    }

    /**
     * One round: four guide lengths, then two lengths per payload byte, each carrying the byte's
     * index (mod 64), which half it is and one nibble.
     */
    private int[] encode() {
        int[] lengths = new int[4 + payload.length * 2];
        for (int i = 0; i < 4; i++) {
            // The guide lengths are 555, 554, 553 and 552 (515 - i + 40), and they mark the start
            // of each round.
            lengths[i] = 515 - i + BASE_LENGTH;
        }
        for (int i = 0; i < payload.length; i++) {
            int b = payload[i] & 0xff;
            // Example: payload byte 0xA5 at index 2 gives 40 + (32 | 10) = 82 for the high nibble,
            // and 40 + (1024 | 32 | 5) = 1101 for the low nibble, where bit 1024 flags the low
            // half. Indexes wrap every 64 bytes.
            lengths[4 + 2 * i] = BASE_LENGTH + ((i & 0x3f) << 4 | b >> 4);
            lengths[5 + 2 * i] = BASE_LENGTH + (1 << 10 | (i & 0x3f) << 4 | b & 0x0f);
        }
        return lengths;
    }

    private static byte[] parseBssid(String bssid) {
        if (bssid == null) {
            return new byte[0];
        }
        // Each part is parsed as hex; a part that isn't hex throws NumberFormatException from the
        // constructor.
        String[] parts = bssid.split(":");
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return bytes;
    }

    private static String formatBssid(byte[] bytes, int offset) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            // Reads 6 bytes from offset, so the buffer must hold offset + 6. The output is
            // lower-case and colon-separated, such as "aa:bb:cc:dd:ee:ff".
            sb.append(i == 0 ? "" : ":").append(String.format("%02x", bytes[offset + i] & 0xff));
        }
        return sb.toString();
    }

    /**
     * Closing an already closed DatagramSocket has no effect, so interrupt() and the finally block
     * may both call this.
     */
    private void close() {
        if (sendSocket != null) {
            sendSocket.close();
        }
        if (listenSocket != null) {
            listenSocket.close();
        }
    }

    @Override
    public void interrupt() {
        // The flag is set before closing so that the exception the close triggers in
        // executeForResults is read as a cancel.
        cancelled = true;
        close();
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setRdatouchListener(IRdatouchListener listener) {
        this.listener = listener;
    }

    /**
     * Immutable result; a failure carries a null bssid and a null address.
     */
    private static class Result implements IRdatouchResult {
        private final boolean suc;
        private final boolean cancelled;
        private final String bssid;
        private final InetAddress inetAddress;

        Result(boolean suc, boolean cancelled, String bssid, InetAddress inetAddress) {
            this.suc = suc;
            this.cancelled = cancelled;
            this.bssid = bssid;
            this.inetAddress = inetAddress;
        }

        @Override
        public boolean isSuc() {
            return suc;
        }

        @Override
        public String getBssid() {
            return bssid;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public InetAddress getInetAddress() {
            return inetAddress;
        }
    }
}
