package com.example.jgxixin.app;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.utils.DaoUtils;

import me.itangqi.greendao.SignContacts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Contacts saved with DaoUtils come back from its SignContacts search, as the add-signer screens use them. */
@RunWith(AppRunner.class)
public class ContactsStoreTest {

    @Test
    public void savedContactsComeBackAndDeleteOne() {
        DaoUtils.setupDatabase(RuntimeEnvironment.getApplication());
        DaoUtils.addSignContacts("张三", "13700000001", 11, "0");
        DaoUtils.addSignContacts("李四", "13700000002", 12, "0");
        List<SignContacts> saved = DaoUtils.SignContactssearch();
        assertEquals(2, saved.size());
        SignContacts first = saved.get(0).getUserId() == 11 ? saved.get(0) : saved.get(1);
        assertEquals("张三", first.getUserName());
        assertEquals("13700000001", first.getUserPhone());

        DaoUtils.deleteSignContactsById(first.getId());
        saved = DaoUtils.SignContactssearch();
        assertEquals(1, saved.size());
        assertEquals("李四", saved.get(0).getUserName());
    }
}
