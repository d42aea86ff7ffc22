package com.zalsabex.cosmic;

import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.widget.TextView;

import com.zalsabex.cosmic.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Job 0: the start shows the home with the device's RAM and storage use; it prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void startShowsRamAndStorageUse() {
        AppDriver.setMemory(4L << 30, 1L << 30);
        // 1 GB in blocks of 4096 bytes, a quarter of it free
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, 65536, 65536);

        MainActivity activity = AppDriver.start();

        String ram = text(activity, R.id.ram_percents) + " " + text(activity, R.id.tv_used_ram_value);
        String storage = text(activity, R.id.rom_percents) + " " + text(activity, R.id.tv_used_storage_value);
        System.out.println("RAM used: " + ram + "\nStorage used: " + storage);
        assertEquals("75% 3.0 GB/4.0 GB", ram);
        assertEquals("75% 768.0 MB/1.0 GB", storage);
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
