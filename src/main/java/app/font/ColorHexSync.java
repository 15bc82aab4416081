/*
 * Serves two roles depending on how it is built. As the picker's change listener, its three fields
 * are a shared boolean[2], a ColorCommitCallback and the hex EditText. As an EventStore function,
 * they are the store, a List that receives PersistedEvent objects, and the TransportContext given
 * to each event.
 */
package app.font;

import android.database.Cursor;
import android.widget.EditText;

import app.encoding.Encoding;
import app.persistence.EventStore;
import app.persistence.PersistedEvent;
import app.transport.EncodedPayload;
import app.transport.EventRecord;
import app.transport.TransportContext;

import com.jaredrummler.android.colorpicker.ColorPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Wires the {@link ColorPickerView} and the hex {@link EditText} of the
 * color-picker bar. {@link #onColorChanged(int)} keeps the hex text in sync
 * with the picker; {@link #apply(Object)} (as {@link EventStore.Function})
 * reads stored events and their payloads from a cursor.
 */
public final class ColorHexSync implements ColorPickerView.OnColorChangedListener, EventStore.Function {
    public final Object state;
    public final Object target;
    public final Object view;

    public ColorHexSync(Object state, Object target, Object view) {
        this.state = state;
        this.target = target;
        this.view = view;
    }

    public void onColorChanged(int i) {
        boolean[] flags = (boolean[]) state;
        // flags[0] records that the picker changed, so its detach handler reports a final
        // onColorSelected. flags[1] is true while the hex field itself drives the picker, and the
        // text is then left alone.
        flags[0] = true;
        ((ColorPickerHelper.ColorCommitCallback) target).onColorCommitted(i);
        if (!flags[1]) {
            EditText editText = (EditText) view;
            // Focus is cleared before setText so the hex TextWatcher, which only acts on a focused
            // field, ignores this programmatic edit.
            if (editText.hasFocus()) {
                editText.clearFocus();
            }
            // Alpha is dropped, so 0x80FF8800 is shown as FF8800.
            editText.setText(String.format("%06X", i & 0xFFFFFF));
        }
    }

    @Override
    public Object apply(Object obj) {
        Cursor query = (Cursor) obj;
        EventStore store = (EventStore) state;
        store.getClass();
        // Columns read: 0 event id, 1 transport name, 2 event time, 3 uptime, 4 encoding name, 5
        // inline payload, 6 optional code, 7 nonzero when the payload is inline.
        while (query.moveToNext()) {
            long eventId = query.getLong(0);
            boolean hasInlinePayload = query.getInt(7) != 0;
            EventRecord.Builder builder = new EventRecord.Builder();
            builder.metadata = new HashMap();
            String transportName = query.getString(1);
            if (transportName == null) {
                throw new NullPointerException("Null transportName");
            }
            builder.transportName = transportName;
            builder.eventMillis = query.getLong(2);
            builder.uptimeMillis = query.getLong(3);
            if (hasInlinePayload) {
                String encodingName = query.getString(4);
                // A null encoding column falls back to the store's default encoding.
                Encoding key = encodingName == null ? EventStore.DEFAULT_ENCODING : new Encoding(encodingName);
                byte[] blob = query.getBlob(5);
                builder.payload = new EncodedPayload(key, blob);
            } else {
                String encodingName = query.getString(4);
                Encoding key2 = encodingName == null ? EventStore.DEFAULT_ENCODING : new Encoding(encodingName);
                // Non-inline payloads are stored as chunks in event_payloads, read in sequence_num
                // order and joined. Chunks of 3 and 5 bytes give an 8-byte payload, with the
                // second chunk starting at offset 3.
                Cursor rawQuery = store.getDatabase().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(eventId)}, null, null, "sequence_num");
                try {
                    List<byte[]> chunks = new ArrayList<>();
                    int totalSize = 0;
                    while (rawQuery.moveToNext()) {
                        byte[] blob = rawQuery.getBlob(0);
                        chunks.add(blob);
                        totalSize += blob.length;
                    }
                    byte[] bytes = new byte[totalSize];
                    int offset = 0;
                    for (int i = 0; i < chunks.size(); i++) {
                        byte[] chunk = chunks.get(i);
                        System.arraycopy(chunk, 0, bytes, offset, chunk.length);
                        offset += chunk.length;
                    }
                    rawQuery.close();
                    builder.payload = new EncodedPayload(key2, bytes);
                } catch (Throwable t) {
                    // The chunk cursor is closed on both success and failure before the error
                    // propagates.
                    rawQuery.close();
                    throw t;
                }
            }
            if (!query.isNull(6)) {
                builder.code = Integer.valueOf(query.getInt(6));
            }
            EventRecord record = builder.build();
            ((List) target).add(new PersistedEvent(eventId, (TransportContext) view, record));
        }
        return null;
    }
}
