/*
 * Tests two components directly, without a screen: the intro pager adapter and a sign-in callback
 * binder. The adapter test instantiates one page into a plain FrameLayout used as the container,
 * then checks the page's image and that destroying the page removes it. The callback test builds
 * Parcels by hand and feeds them to transact, checking which override each transaction code
 * reaches and that an unknown code is rejected.
 */
package in.dordevan.fitmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Parcel;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.zzu;
import com.google.android.gms.common.api.Status;

import in.dordevan.fitmode.adapter.IntroViewPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * GUIDE.md's jobs 17 and 18: the intro pages and the sign-in callbacks, which no screen starts.
 */
@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {

    @Test
    public void introAdapterMakesOnePageShowingEachImage() {
        Context context = RuntimeEnvironment.getApplication();
        int[] images = {R.drawable.ic_athlete, R.drawable.ic_diet, R.drawable.ic_select};
        IntroViewPagerAdapter adapter = new IntroViewPagerAdapter(context, images);
        FrameLayout pager = new FrameLayout(context);
        // One page per image id in the array.
        assertEquals(3, adapter.getCount());

        // Position 1 should show the second image, ic_diet, and instantiateItem is expected to add
        // the page to the container as well as return it.
        View page = (View) adapter.instantiateItem(pager, 1);
        // The object returned is the page view itself, so the adapter must match a view against
        // itself.
        assertTrue(adapter.isViewFromObject(page, page));
        assertEquals(1, pager.getChildCount());
        ImageView image = page.findViewById(R.id.img_pager_item);
        assertEquals(R.drawable.ic_diet, shadowOf(image.getDrawable()).getCreatedFromResId());

        // destroyItem must remove the view it added, leaving the container empty.
        adapter.destroyItem(pager, 1, page);
        assertEquals(0, pager.getChildCount());
    }

    /**
     * Records what each override receives, so the test can tell which one a transaction code
     * reached.
     */
    static class Callbacks extends zzu {
        GoogleSignInAccount account;
        Status signedIn, signedOut, revoked;

        @Override
        public void zza(GoogleSignInAccount account, Status status) {
            this.account = account;
            signedIn = status;
        }

        @Override
        public void zzi(Status status) {
            signedOut = status;
        }

        @Override
        public void zzj(Status status) {
            revoked = status;
        }
    }

    /**
     * Builds a transaction body by writing 1 before each value, the non-null marker that generated
     * binder stubs read before a Parcelable. The position is then rewound to 0; otherwise the
     * reader would start at the end of the written data.
     */
    static Parcel parcel(android.os.Parcelable... values) {
        Parcel parcel = Parcel.obtain();
        for (android.os.Parcelable value : values) {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void signInCallbacksDispatchByTransactionCode() throws Exception {
        Callbacks callbacks = new Callbacks();
        Parcel reply = Parcel.obtain();

        // Code 102 with one Status is expected to reach zzi, and signedIn staying null shows that
        // no other override ran.
        assertTrue(callbacks.transact(102, parcel(new Status(16)), reply, 0));
        assertEquals(16, callbacks.signedOut.getStatusCode());
        assertNull(callbacks.signedIn);

        // Code 101 carries an account and then a status, in the order zza takes them.
        assertTrue(callbacks.transact(101, parcel(new GoogleSignInAccount("a@example.org"), new Status(0)), reply, 0));
        assertEquals("a@example.org", callbacks.account.getEmail());
        assertEquals(0, callbacks.signedIn.getStatusCode());

        assertTrue(callbacks.transact(103, parcel(new Status(8)), reply, 0));
        assertEquals(8, callbacks.revoked.getStatusCode());

        // A code with no handler makes transact return false instead of throwing.
        assertFalse(callbacks.transact(104, parcel(new Status(1)), reply, 0));
    }
}
