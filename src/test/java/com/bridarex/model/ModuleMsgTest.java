/*
 * Checks that a ModuleMsg with one per-type unread count keeps that count through an in-memory
 * Java serialization round trip and through Gson parsing of an answer shaped like the server's.
 */
package com.bridarex.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;

/**
 * A module's per-type unread counts survive a store and restore through Java serialization, and
 * come through the Gson parse that the server's answer takes.
 */
public class ModuleMsgTest {

    @Test
    public void perTypeCountsSurviveStoreAndParse() throws Exception {
        ModuleMsg.Typelist type = new ModuleMsg.Typelist();
        type.setMsgType(2);
        type.setMsgCount(5);
        ModuleMsg msg = new ModuleMsg();
        msg.setMid("m-2");
        msg.setMsgCount(5);
        msg.setTypelist(Collections.singletonList(type));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(msg);
        out.close();
        // Writing to a byte array and reading it back gives a new object graph, so these asserts
        // show that the nested Typelist entry was serialized as well as the outer ModuleMsg.
        ModuleMsg restored = (ModuleMsg) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(2, restored.getTypelist().get(0).getMsgType());
        assertEquals(5, restored.getTypelist().get(0).getMsgCount());

        // The per-type entries are nested under typelist; the assertion reads the first entry's
        // msgCount, 3.
        ModuleMsg parsed = new Gson().fromJson("{\"mid\":\"m-2\",\"msgCount\":3,\"typelist\":[{\"msgtype\":1,\"msgCount\":3}]}", ModuleMsg.class);
        assertEquals(3, parsed.getTypelist().get(0).getMsgCount());
    }
}
