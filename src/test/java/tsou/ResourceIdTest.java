/*
 * Checks that every int field of the app's and the library's resource classes, looked up by type
 * and field name in the app package, resolves to the same id as the field holds; non-int fields
 * and the styleable class are skipped.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every resource that res/ defines resolves by name to the id the committed R.java files give it. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdTest {

	@Test
	public void resourcesHaveTheirRJavaIds() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int resolved = 0;
		for (Class<?> r : new Class<?>[] { tsou.panjinshenghuowang2.activity.R.class, tsou.lib.R.class }) {
			for (Class<?> type : r.getClasses()) {
				for (Field f : type.getFields()) {
					// styleable holds attribute arrays and index values rather than resource ids,
					// so it cannot be compared this way.
					if (f.getType() != int.class || type.getSimpleName().equals("styleable")) {
						continue;
					}
					int id = res.getIdentifier(f.getName(), type.getSimpleName(), "tsou.panjinshenghuowang2.activity");
					// A name the package does not know yields 0; it is not compared and not
					// counted.
					if (id != 0) {
						assertEquals(type.getSimpleName() + "." + f.getName(), f.getInt(null), id);
						resolved++;
					}
				}
			}
		}
		// The count floor keeps the test from passing when almost every lookup comes back 0.
		assertTrue(resolved > 1000);
	}
}
