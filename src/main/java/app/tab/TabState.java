package app.tab;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * What is kept of a tab between sessions: its URL, last active time, parent id and a snapshot of
 * its back/forward list.
 */
public class TabState {
    public String url;
    public long timestamp;
    public int parentId = -1;
    public TabStateSnapshot snapshot;

    /**
     * The tab's navigation state as bytes (TabNavigator.getStateBuffer), tagged with the format
     * version it was written in.
     */
    public static class TabStateSnapshot {
        private final ByteBuffer buffer;
        private int version;

        public TabStateSnapshot(ByteBuffer buffer) {
            this.buffer = buffer;
        }

        public ByteBuffer getBuffer() {
            return buffer;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }

    public void writeTo(DataOutputStream out) throws IOException {
        out.writeUTF(url != null ? url : "");
        out.writeLong(timestamp);
        out.writeInt(parentId);
        if (snapshot == null) {
            out.writeInt(-1);
        } else {
            ByteBuffer buffer = snapshot.getBuffer().duplicate();
            buffer.rewind();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            out.writeInt(snapshot.version);
            out.writeInt(bytes.length);
            out.write(bytes);
        }
    }

    public static TabState readFrom(DataInputStream in) throws IOException {
        TabState state = new TabState();
        state.url = in.readUTF();
        state.timestamp = in.readLong();
        state.parentId = in.readInt();
        int version = in.readInt();
        if (version != -1) {
            byte[] bytes = new byte[in.readInt()];
            in.readFully(bytes);
            state.snapshot = new TabStateSnapshot(ByteBuffer.wrap(bytes));
            state.snapshot.setVersion(version);
        }
        return state;
    }
}
