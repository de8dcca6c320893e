/*
 * Checks nano protobuf messages. It builds one sample with nested arrays, a raw byte field and a
 * large long, writes it and reads it back. The size computed in advance must equal the written
 * length, and the object read back must be equal and have the same hash. It also checks merge
 * rules: unknown fields are skipped, merging the same bytes twice appends repeated entries, and
 * truncated input throws.
 */
package com.google.android.gms.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.util.Arrays;

import org.junit.Test;

public class MessagesTest {
    private static df sample() {
        dd param = new dd();
        param.a = "crop";
        param.c = 12L;
        param.d = 2.5f;
        dc event = new dc();
        // The empty second element must survive the round trip; messageRoundTrips counts two
        // elements.
        event.a = new dd[] {param, new dd()};
        event.b = "harvest";
        event.c = -3L;
        event.e = 7;
        dg attribute = new dg();
        attribute.a = new byte[] {8, 1, 18, 2, 'o', 'k'};
        df message = new df();
        message.a = 4;
        message.b = new dc[] {event};
        message.c = new dg[] {attribute};
        // A value above 32 bits, so the round trip must keep the full 64-bit long.
        message.g = 1L << 40;
        message.p = "farm";
        message.z = true;
        return message;
    }

    @Test
    public void messageRoundTrips() throws Exception {
        df message = sample();
        byte[] bytes = MessageNano.toByteArray(message);
        assertEquals(message.computeSerializedSize(), bytes.length);
        df read = MessageNano.mergeFrom(new df(), bytes);
        assertEquals(message, read);
        assertEquals(message.hashCode(), read.hashCode());
        assertArrayEquals(new byte[] {8, 1, 18, 2, 'o', 'k'}, read.c[0].a);
        assertEquals(2, read.b[0].a.length);
    }

    @Test
    public void readingRules() throws Exception {
        // field 99 (varint 7) is unknown and skipped; field 1 = "x"
        assertEquals("x", MessageNano.mergeFrom(new dd(), new byte[] {(byte) 0x98, 0x06, 7, 10, 1, 'x'}).a);
        byte[] bytes = MessageNano.toByteArray(sample());
        // Merging into an object that already holds the sample appends to its array fields, so b
        // and c grow from one entry each to two.
        df twice = MessageNano.mergeFrom(MessageNano.mergeFrom(new df(), bytes), bytes);
        assertEquals(2, twice.b.length);
        assertEquals(2, twice.c.length);
        // Dropping the last byte cuts a field short, so parsing throws the library's
        // invalid-buffer exception.
        assertThrows(InvalidProtocolBufferNanoException.class, () -> MessageNano.mergeFrom(new df(), Arrays.copyOf(bytes, bytes.length - 1)));
    }
}
