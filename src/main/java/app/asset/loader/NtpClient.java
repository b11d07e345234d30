/*
 * Queries a time server over UDP and stores the clock offset, the corrected wall time and the
 * elapsed-realtime stamp of the reply in public fields, which the getters read. syncWithServer
 * builds a 48-byte request with writeTimestamp, sends it to port 123 and reuses the same buffer
 * for the reply. It then decodes timestamps through readNtpTimestamp and readUnsignedInt and
 * checks the header with validateResponse before computing anything. A failed sync leaves the
 * fields at their previous values.
 */
package app.asset.loader;

import android.os.SystemClock;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

public class NtpClient {
    /**
     * All three fields stay 0 until a sync succeeds.
     */
    public long correctedTime;
    public long clockOffset;
    public long elapsedRealtimeAtSync;

    public static class NtpException extends Exception {
        public NtpException(String message) {
            super(message);
        }
    }

    // Writes a time in milliseconds as an NTP timestamp (seconds since 1900 plus a 32-bit fraction)
    public final void writeTimestamp(byte[] buf, int offset, long time) {
        if (time == 0) {
            Arrays.fill(buf, offset, offset + 8, (byte) 0);
            return;
        }
        // milliseconds holds whole seconds since 1970, and adding 2208988800 shifts the count to
        // the 1900 epoch.
        long milliseconds = time / 1000;
        long seconds = milliseconds + 2208988800L;
        int seek = offset + 1;
        buf[offset] = (byte) (seconds >> 24);
        int seek2 = seek + 1;
        buf[seek] = (byte) (seconds >> 16);
        int seek3 = seek2 + 1;
        buf[seek2] = (byte) (seconds >> 8);
        int seek4 = seek3 + 1;
        buf[seek3] = (byte) (seconds >> 0);
        // Example: time 1500 ms gives 1 second with 500 ms left over, so fraction = 500 * 2^32 /
        // 1000 = 2147483648, which is half a second.
        long fraction = ((time - (1000 * milliseconds)) * 4294967296L) / 1000;
        int seek5 = seek4 + 1;
        buf[seek4] = (byte) (fraction >> 24);
        int seek6 = seek5 + 1;
        buf[seek5] = (byte) (fraction >> 16);
        buf[seek6] = (byte) (fraction >> 8);
        // Only the top three fraction bytes are kept, and the last byte gets a random value from 0
        // to 254.
        buf[seek6 + 1] = (byte) (Math.random() * 255.0d);
    }

    public boolean syncWithServer(String host, int timeout) {
        DatagramSocket socket = null;
        try {
            InetAddress address = InetAddress.getByName(host);
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);
            byte[] ntpMessage = new byte[48];
            DatagramPacket request = new DatagramPacket(ntpMessage, ntpMessage.length, address, 123);
            // Leap indicator 0, version 3, client mode
            ntpMessage[0] = 27;
            // The wall time is stamped into the transmit field at offset 40, while
            // elapsedRealtime, which clock changes do not affect, times the round trip.
            long requestTicks = System.currentTimeMillis();
            long requestTime = SystemClock.elapsedRealtime();
            writeTimestamp(ntpMessage, 40, requestTicks);
            socket.send(request);
            // The reply overwrites ntpMessage, so the header and timestamps read below come from
            // the server.
            DatagramPacket response = new DatagramPacket(ntpMessage, ntpMessage.length);
            socket.receive(response);
            long responseTime = SystemClock.elapsedRealtime();
            long roundTripDelay = responseTime - requestTime;
            // The local arrival time is estimated as the send time plus the measured round trip
            // rather than taken from a second wall-clock read.
            long responseTicks = roundTripDelay + requestTicks;
            byte leapIndicator = (byte) ((ntpMessage[0] >> 6) & 3);
            byte version = (byte) (ntpMessage[0] & 7);
            int stratum = ntpMessage[1] & 255;
            // Originate (24) echoes the request stamp, receive (32) is when the server got it, and
            // transmit (40) is when it replied.
            long originateTime = readNtpTimestamp(ntpMessage, 24);
            long receiveTime = readNtpTimestamp(ntpMessage, 32);
            long transmitTime = readNtpTimestamp(ntpMessage, 40);
            validateResponse(leapIndicator, version, stratum, transmitTime);
            // Example: originate 1000, receive 1600, transmit 1610, round trip 30 and
            // responseTicks 1030 give delay 30 - 10 = 20 and offset (600 + 580) / 2 = 590 ms.
            long delay = roundTripDelay - (transmitTime - receiveTime);
            long offset = ((receiveTime - originateTime) + (transmitTime - responseTicks)) / 2;
            LogHelper.log(Log.TAG, Base64DecryptUtils.decrypt(new byte[] {  }, 156) + address.toString() + HexDecryptUtils.decrypt(new byte[] {  }, 31) + delay);
            LogHelper.log(Log.TAG, Base64DecryptUtils.decrypt(new byte[] {  }, 70) + delay + HexDecryptUtils.decrypt(new byte[] {  }, 52) + HexDecryptUtils.decrypt(new byte[] {  }, 88) + offset + Base64DecryptUtils.decrypt(new byte[] {  }, 217));
            this.clockOffset = offset;
            // correctedTime is the server-adjusted time at the instant the reply arrived, and
            // elapsedRealtimeAtSync marks that same instant.
            this.correctedTime = responseTicks + offset;
            this.elapsedRealtimeAtSync = responseTime;
            if (socket != null) {
                socket.close();
            }
            return true;
        } catch (Exception ex) {
            LogHelper.log(Log.TAG, Base64DecryptUtils.decrypt(new byte[] {  }, 1) + host + Base64DecryptUtils.decrypt(new byte[] {  }, 114) + ex.getMessage());
            if (socket != null) {
                socket.close();
            }
            return false;
        } catch (Throwable th) {
            if (socket != null) {
                socket.close();
            }
            throw th;
        }
    }

    public long getCorrectedTime() {
        return this.correctedTime;
    }

    public long getElapsedRealtimeAtSync() {
        return this.elapsedRealtimeAtSync;
    }

    public long getClockOffset() {
        return this.clockOffset;
    }

    // Reads an NTP timestamp and converts it to milliseconds since 1970
    public final long readNtpTimestamp(byte[] buf, int offset) {
        long seconds = readUnsignedInt(buf, offset);
        long fraction = readUnsignedInt(buf, offset + 4);
        // An all-zero timestamp maps to 0 rather than to a negative time before 1970.
        if (seconds == 0 && fraction == 0) {
            return 0L;
        }
        // Example: seconds 2208988801 with fraction 2^31 gives 500 + 1000 = 1500 ms, the inverse
        // of the writeTimestamp example.
        return ((1000 * fraction) / 4294967296L) + ((seconds - 2208988800L) * 1000);
    }

    public final long readUnsignedInt(byte[] buf, int offset) {
        long b1 = buf[offset];
        long b2 = buf[offset + 1];
        long b3 = buf[offset + 2];
        long b4 = buf[offset + 3];
        // Java bytes are signed, so a byte with its top bit set is rebuilt as its unsigned value;
        // for example, -1 becomes 127 + 128 = 255.
        if ((buf[offset] & 128) == 128) {
            b1 = (buf[offset] & Byte.MAX_VALUE) + 128;
        }
        if ((buf[offset + 1] & 128) == 128) {
            b2 = (buf[offset + 1] & Byte.MAX_VALUE) + 128;
        }
        if ((buf[offset + 2] & 128) == 128) {
            b3 = (buf[offset + 2] & Byte.MAX_VALUE) + 128;
        }
        if ((buf[offset + 3] & 128) == 128) {
            b4 = (buf[offset + 3] & Byte.MAX_VALUE) + 128;
        }
        // Adding the bytes in a long keeps the result between 0 and 2^32 - 1.
        return (b1 << 24) + (b2 << 16) + (b3 << 8) + b4;
    }

    public static void validateResponse(byte leapIndicator, byte version, int stratum, long transmitTime) throws NtpException {
        // Leap indicator 3 marks the server clock as unsynchronized.
        if (leapIndicator == 3) {
            throw new NtpException(Base64DecryptUtils.decrypt(new byte[] {  }, 75));
        }
        // The low three bits of the first byte are the NTP mode field, and only 4 (server) or 5
        // (broadcast) pass.
        if (version != 4 && version != 5) {
            throw new NtpException(HexDecryptUtils.decrypt(new byte[] {  }, 26) + ((int) version));
        }
        // Stratum 0 is a kiss-of-death reply and values above 15 are out of range, so both are
        // rejected.
        if (stratum == 0 || stratum > 15) {
            throw new NtpException(Base64DecryptUtils.decrypt(new byte[] {  }, 99) + stratum);
        }
        // A zero transmit timestamp means the reply carries no usable time.
        if (transmitTime == 0) {
            throw new NtpException(Base64DecryptUtils.decrypt(new byte[] {  }, 239));
        }
    }
}
