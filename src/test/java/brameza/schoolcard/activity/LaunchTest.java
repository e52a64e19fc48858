package brameza.schoolcard.activity;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LaunchTest extends AppTestBase {

	@Test
	public void launchReachesHomeGrid() {
		MainActivity main = startApp();
		android.widget.GridView grid = (android.widget.GridView) main.findViewById(R.id.griv_main);
		waitUntil("grid", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		System.out.println(texts(main.getWindow().getDecorView()));
		assertTrue(texts(main.getWindow().getDecorView()).contains("通知公告"));
	}
}
