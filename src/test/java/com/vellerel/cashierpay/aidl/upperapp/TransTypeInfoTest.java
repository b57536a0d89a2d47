/*
 * Checks that TransTypeInfo survives Parcel marshalling, which is how it travels to and from the
 * cashier service. One case writes it directly and reads it back both through CREATOR and through
 * readFromParcel. The other case sends it inside a Bundle list. The helper assertSame compares the
 * four getters one by one, because the objects read back are new instances.
 */
package com.vellerel.cashierpay.aidl.upperapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TransTypeInfoTest {

    /**
     * Compares the four fields that the constructor sets; despite the name, it does not check
     * reference identity.
     */
    private static void assertSame(TransTypeInfo expected, TransTypeInfo actual) {
        assertEquals(expected.getShowName(), actual.getShowName());
        assertEquals(expected.getTransName(), actual.getTransName());
        assertEquals(expected.getTransType(), actual.getTransType());
        assertEquals(expected.isShow(), actual.isShow());
    }

    @Test
    public void crossesAParcel() {
        TransTypeInfo info = new TransTypeInfo("扫码", "扫码支付", "transTypeScanConsume", true);
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so it must be rewound to 0 before
        // each read.
        parcel.setDataPosition(0);
        assertSame(info, TransTypeInfo.CREATOR.createFromParcel(parcel));

        parcel.setDataPosition(0);
        TransTypeInfo refilled = new TransTypeInfo();
        refilled.readFromParcel(parcel);
        assertSame(info, refilled);
        parcel.recycle();
    }

    @Test
    public void crossesInsideABundle() {
        ArrayList<TransTypeInfo> list = new ArrayList<>();
        list.add(new TransTypeInfo("现金", "现金", "transTypeCash", false));
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("i_supportTransType", list);
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        // The class loader has to be given here, or the list cannot be unparcelled because
        // TransTypeInfo is not found.
        Bundle read = parcel.readBundle(TransTypeInfo.class.getClassLoader());
        List<TransTypeInfo> types = read.getParcelableArrayList("i_supportTransType");
        assertEquals(1, types.size());
        assertTrue(types.get(0) instanceof TransTypeInfo);
        assertSame(list.get(0), types.get(0));
        parcel.recycle();
    }
}
