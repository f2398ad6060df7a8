package com.dalvetec.experia.socket;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.dalvetec.experia.utility.Utils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class SocketCommunication {
    static char scannerCode = '6';
    public static int messageFormat = 1;
    static char[] groupCodes = {'1', '2', '3', '4'};
    public Socket socket;
    public DataOutputStream outputStream;
    int terminator = 0xAA;
    int group = 0;
    char groupCode = '\u0001';
    private int keepAliveInterval = 20000;
    private boolean connected = true;

    public SocketCommunication(Context activity) {
        group = loadGroup(activity);
        handler = new Handler(Looper.getMainLooper());
        connected = openConnection(activity);
        if (connected) {
            sendMessageFormat(messageFormat);
            new Thread(new Runnable() {
                public void run() {
                    int count;
                    byte[] buffer;
                    String message;
                    try {
                        buffer = new byte[100];
                        while ((count = socket.getInputStream().read(buffer)) > -1) {
                            byte[] part = new byte[count];
                            System.arraycopy(buffer, 0, part, 0, count);
                            message = new String(part, StandardCharsets.ISO_8859_1);
                            System.out.println("message part recieved:" + message);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    public boolean isConnected() {
        return connected;
    }

    private int loadGroup(Context activity) {
        int i = activity.getSharedPreferences("controller", Context.MODE_PRIVATE).getInt("group", 1);
        System.out.println("Fetched value is " + i);
        return i;
    }

    final Handler handler;

    Runnable keepAliveRunnable = new Runnable() {
        @Override
        public void run() {
            System.out.println("keepAliveRunnable");
            try {
                byte[] bytes = new byte[]{(byte) 0x02, (byte) terminator};
                outputStream.write(bytes);
                outputStream.flush();
                handler.postDelayed(keepAliveRunnable, keepAliveInterval);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    boolean openConnection(Context activity) {
        System.out.println("openConnection...");
        boolean isConnected = false;
        try {

            WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String ssid = wifiInfo.getSSID();

            System.out.println("SSID : " + ssid);
            if (ssid.equals("\"iConvertor\"")) {
                socket = new Socket(activity.getSharedPreferences("controller", Context.MODE_PRIVATE).getString("host", "192.168.0.2"), 3000);
                socket.setKeepAlive(true);
                outputStream = new DataOutputStream(socket.getOutputStream());
                isConnected = true;
            } else {
                System.out.println("Unable to connect to Experia Router...");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isConnected;
    }

    public void closeConnection() {

        messageFormat = 1;
        // Disconnect Code
        if (connected && !socket.isClosed()) {
            try {
                if (socket.isInputShutdown()) {
                    socket.shutdownInput();
                }
                if (socket.isOutputShutdown()) {
                    socket.shutdownOutput();
                }
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        handler.removeCallbacks(keepAliveRunnable);
    }

    void sendMessageFormat(int value) {
        if (connected) {
            restartKeepAlive();
            try {
                System.out.println("messageFormat : " + value);
                byte[] bytes = new byte[]{(byte) 0x00, (byte) value, (byte) terminator};
                System.out.println(new String(bytes, StandardCharsets.ISO_8859_1));
                outputStream.write(bytes);
                outputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    void restartKeepAlive() {
        handler.removeCallbacks(keepAliveRunnable);
        handler.postDelayed(keepAliveRunnable, keepAliveInterval);
    }

    public void sendDataNow(char value) {

        System.out.println(connected + " SendDataNow : " + (byte) value);
        if (connected) {
            try {
                byte[] bytes = new byte[]{(byte) 0x03, (byte) scannerCode, (byte) groupCodes[group - 1], (byte) 0x31, (byte) value, (byte) 0x32, (byte) terminator};
                Utils.vibrateIfEnabled();
                Utils.playSoundIfEnabled();
                outputStream.write(bytes);
                outputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("No Connection Found...");
            Utils.vibrateIfEnabled();
            Utils.playSoundIfEnabled();
        }

    }

    public void sendScannerMessage(byte data, byte extra, byte header) {
        System.out.println("sendMessageScanner");
        byte scannerByte = (byte) scannerCode;
        byte groupByte = (byte) groupCodes[group - 1];
        byte[] bytes = new byte[7];
        bytes[0] = 0x03;
        bytes[1] = scannerByte;
        bytes[2] = groupByte;
        bytes[3] = header;
        bytes[4] = data;
        bytes[5] = extra;
        bytes[6] = (byte) terminator;
        sendBytes(bytes);
    }

    public void sendCommand(int red, int green, int blue) {
        sendFormattedMessage(String.format("10%02X%02X%02X", red, green, blue));
    }

    void sendFormattedMessage(String messageBody) {
        groupCode = groupCodes[(group - 1)];
        // Scanner digit as tens, group digit as units
        int selector = (scannerCode - 0x30) * 10 + (groupCode - 0x30);
        String message = String.format("@%02X%s", selector, messageBody);

        char[] chars = message.toCharArray();
        byte lrc = 0;
        for (int index = 0; index != message.length(); index++) {
            lrc = (byte) (lrc + chars[index]);
        }
        String sum = String.format("%s%02X\n", message, lrc);
        int sumLength = sum.length();

        byte[] bytes = sum.getBytes();
        byte[] smsBytes = new byte[sumLength + 3];
        smsBytes[0] = 4;
        smsBytes[1] = (byte) (sumLength & 0xff);
        for (int index = 0; index < sumLength; index++) {
            smsBytes[index + 2] = bytes[index];
        }
        smsBytes[sumLength + 2] = (byte) terminator;

        sendBytes(smsBytes);
    }


    void sendBytes(byte[] bytes) {
        try {
            if (connected) {
                Utils.vibrateIfEnabled();
                Utils.playSoundIfEnabled();
                outputStream.write(bytes);
                outputStream.flush();
            } else {
                System.out.println("Connection Status : " + connected);
                Utils.vibrateIfEnabled();
                Utils.playSoundIfEnabled();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public enum COLOR {
        COLOUR_OFF('0'),
        COLOUR_YELLOW('1'),
        COLOUR_RED('2'),
        COLOUR_MAGENTA('3'),
        COLOUR_CYAN('4'),
        COLOUR_WHITE('6'),
        COLOUR_ORANGE('7'),
        COLOUR_BLUE('8'),
        COLOUR_GREEN('9');

        private final char asChar;

        COLOR(char asChar) {
            this.asChar = asChar;
        }

        public char asChar() {
            return this.asChar;
        }

        public int asInteger() {
            return this.asChar;
        }
    }

    enum IrisMessage {
        kIrisMessageConnect('0'),
        kIrisMessageConnectAck('1'),
        kIrisMessageKeepAlive('2'),
        kIrisMessageCommand('3'),
        kIrisMessageCommandExtended('4'),
        kIrisMessageMax('5');

        private final char asChar;

        IrisMessage(char asChar) {
            this.asChar = asChar;
        }

        public int asInteger() {
            return this.asChar;
        }

        public char asChar() {
            return this.asChar;
        }
    }
}
