/*
 * Robolectric tests of the app's visible jobs (start, category list, search, article view, font
 * size, reading position, home and the options menu) and of the data rules under them. Before each
 * test, freshProcess nulls the two collection singletons by reflection and empties the JSON text
 * held by MainApp. Screens are opened through open(), which builds an activity with one int extra
 * and idles the main looper for a simulated second. Assertions then read the rows the ListViews
 * have laid out.
 */
package com.solbetro.umotvorine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.solbetro.umotvorine.model.KategorijeCollection;
import com.solbetro.umotvorine.model.Umotvorina;
import com.solbetro.umotvorine.model.UmotvorineCollection;
import com.solbetro.umotvorine.utility.AddSchedule;
import com.solbetro.umotvorine.utility.AppData;
import com.solbetro.umotvorine.utility.Bookmark;
import com.solbetro.umotvorine.utility.FileSystem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UmotvorineTest {

	/** Each test starts as a new process would: no data loaded, MainActivity.ctx set as MainActivity sets it. */
	@Before
	public void freshProcess() throws Exception {
		// Nulls the private static instance fields so that no collection built by an earlier test
		// stays referenced there.
		clearSingleton(KategorijeCollection.class, "kategorijeCollection");
		clearSingleton(UmotvorineCollection.class, "umotvorineCollection");
		MainApp.setJsonCategories("");
		MainApp.setJsonArticles("");
		MainActivity.ctx = RuntimeEnvironment.getApplication();
	}

	/**
	 * Works only for static fields: set(null, null) uses a null target, which Field.set accepts
	 * only for a static field.
	 */
	private static void clearSingleton(Class<?> type, String fieldName) throws Exception {
		Field instance = type.getDeclaredField(fieldName);
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/**
	 * Advances the simulated clock by one second, running every main-looper task that falls due in
	 * that time, delayed posts included.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Builds the screen with one int extra under the key extra and takes it through setup()
	 * (create, start, resume, visible) before idling. The controller is returned so that callers
	 * can drive later lifecycle steps.
	 */
	private static <T extends Activity> ActivityController<T> open(Class<T> screen, String extra, int id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		intent.putExtra(extra, id);
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		idle();
		return controller;
	}

	private static ArticleList openCategory(int categoryId) {
		return open(ArticleList.class, AppData.MSG_CATEGORIES.ACTION_LIST_ARTICLES_FOR_CATEGORY_ID.value(),
				categoryId).get();
	}

	private static ActivityController<Article> openArticle(int articleId) {
		return open(Article.class, AppData.MSG_CATEGORIES.ACTION_SHOW_ARTICLE_ID.value(), articleId);
	}

	/** The titles that the list's rows show. */
	private static List<String> rows(ListView list, int titleId) {
		// Reads only laid-out children, so each list checked this way must fit on the screen for
		// the equality checks to see every row.
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			titles.add(((TextView) list.getChildAt(i).findViewById(titleId)).getText().toString());
		}
		return titles;
	}

	private static String text(Activity activity, int viewId) {
		return ((TextView) activity.findViewById(viewId)).getText().toString();
	}

	// ---- Jobs ----

	@Test
	public void startShowsSplashThenCategoriesInFileOrder() throws Exception {
		MainApp.class.newInstance(); // as the platform creates the application
		long started = System.currentTimeMillis();
		Activity main = StartApp.launch();
		// Measured on the wall clock: launch() polls in real time until the list exists, so this
		// checks that the list appears no sooner than 3 s after start.
		assertTrue(System.currentTimeMillis() - started >= 3000);
		ListView lvCategories = (ListView) main.findViewById(R.id.lvCategories);
		// Expected in the category file's order, with the all-categories entry last.
		assertEquals(Arrays.asList("Бајке", "Лирске песме", "Шаљиве приче", "Епске песме", "Све категорије"),
				rows(lvCategories, R.id.tvCategoryName));
		boolean tracked = false;
		// Passes if any message logged under the stub tracker's tag matches. Its dispatch() writes
		// each page view as the account, a colon and a space, then the page.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("analytics")) {
			tracked |= item.msg.equals("UA-XXXXXXXX-X: Umotvorine OnCreate");
		}
		assertTrue(tracked);
	}

	@Test
	public void tappingCategoryListsItsArticlesSortedByTitle() throws Exception {
		Activity main = StartApp.launch();
		ListView lvCategories = (ListView) main.findViewById(R.id.lvCategories);
		// Position 3 is the fourth row, Епске песме. The shadow only records the started intent
		// and does not run it, so the test builds ArticleList from that intent itself.
		lvCategories.performItemClick(lvCategories.getChildAt(3), 3, 3);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ArticleList.class.getName(), intent.getComponent().getClassName());

		ArticleList list = Robolectric.buildActivity(ArticleList.class, intent).setup().get();
		idle();
		assertEquals("Епске песме", text(list, R.id.tvHeaderTitle));
		// Both articles of that category, expected in title order.
		assertEquals(Arrays.asList("Војвода на Морави", "Соко и гласник"),
				rows((ListView) list.findViewById(R.id.lvArticles), R.id.tvArticleTitle));
	}

	@Test
	public void searchFiltersTitlesIgnoringCaseAndEmptyListsAll() {
		// Category 0 stands for all categories, so the suggestion adapter is expected to hold all
		// 8 titles.
		ArticleList list = openCategory(0);
		SlidingDrawer drawer = (SlidingDrawer) list.findViewById(R.id.drawer);
		list.findViewById(R.id.ibSearch).performClick();
		idle();
		assertTrue(drawer.isOpened());
		AutoCompleteTextView actvSearch = (AutoCompleteTextView) list.findViewById(R.id.actvSearch);
		assertEquals(8, actvSearch.getAdapter().getCount());

		// The upper-case query must match the lower-case word in the title. Running the search
		// must also close the drawer.
		actvSearch.setText("ЗМАЈ");
		list.findViewById(R.id.ibDoSearch).performClick();
		idle();
		ListView lvArticles = (ListView) list.findViewById(R.id.lvArticles);
		assertEquals(Arrays.asList("Три брата и змај"), rows(lvArticles, R.id.tvArticleTitle));
		assertFalse(drawer.isOpened());

		// The count is checked without idling, so the full list must be restored during the click
		// itself.
		actvSearch.setText("");
		list.findViewById(R.id.ibDoSearch).performClick();
		assertEquals(8, lvArticles.getAdapter().getCount());
	}

	@Test
	public void articleShowsTitleAndHtmlText() {
		Article article = openArticle(3).get();
		assertEquals("Росна ливада", text(article, R.id.tvArticleTitle));
		// trim() removes leading and trailing whitespace, so only the text and its inner line
		// break are compared.
		assertEquals("Роса пада по зеленој трави,\nМома бере цвеће у свитање.",
				text(article, R.id.tvArticleText).trim());
		// 14 is the size an article shows before the font button is touched, and the cycle test
		// below starts from it.
		assertEquals(14f, ((TextView) article.findViewById(R.id.tvArticleText)).getTextSize(), 0.01f);
	}

	@Test
	public void openedArticleShowsVisitedInItsList() {
		// Category 2's row 1 is clicked. The Article built from the started intent then runs a
		// full lifecycle while the list is stopped, as when a user reads and goes back.
		ActivityController<ArticleList> controller = open(ArticleList.class,
				AppData.MSG_CATEGORIES.ACTION_LIST_ARTICLES_FOR_CATEGORY_ID.value(), 2);
		ListView lvArticles = (ListView) controller.get().findViewById(R.id.lvArticles);
		lvArticles.performItemClick(lvArticles.getChildAt(1), 1, 1);
		Intent intent = shadowOf(controller.get()).getNextStartedActivity();
		controller.pause().stop();
		Robolectric.buildActivity(Article.class, intent).setup().pause().stop().destroy();
		// After the restart the rows must show the visited state: row 0, never opened, keeps the
		// default colour, and row 1 takes the alternate colour.
		controller.restart().start().resume();
		idle();

		Activity list = controller.get();
		// Article rows are cast straight to TextView, so each row's root is the title view whose
		// colour marks the visit.
		assertEquals(list.getColor(R.color.colorDefaultText), ((TextView) lvArticles.getChildAt(0)).getCurrentTextColor());
		assertEquals(list.getColor(R.color.colorAlternateText), ((TextView) lvArticles.getChildAt(1)).getCurrentTextColor());
	}

	@Test
	public void readingPositionIsSavedOnPauseAndRestored() {
		// ScrollView clamps scrollTo to its content, so article 8 must be longer than the view for
		// the offset of 60 to hold. The first screen is only paused, so the position must be
		// stored by onPause and read back when the same id is opened again.
		ActivityController<Article> first = openArticle(8);
		first.get().findViewById(R.id.svArticleText).scrollTo(0, 60);
		first.pause();

		Article again = openArticle(8).get();
		assertEquals(60, again.findViewById(R.id.svArticleText).getScrollY());
	}

	@Test
	public void fontSizeCyclesAndIsKeptForNextArticle() {
		Article article = openArticle(3).get();
		TextView title = (TextView) article.findViewById(R.id.tvArticleTitle);
		TextView body = (TextView) article.findViewById(R.id.tvArticleText);
		// Each click steps the body 14 → 16 → 18 → 14, with the title always 2 larger; the fourth
		// click shows that the cycle repeats. It ends at 16, which is kept, so article 4 opens at
		// 16.
		for (int size : new int[] { 16, 18, 14, 16 }) {
			article.findViewById(R.id.ibFontSize).performClick();
			assertEquals(size, body.getTextSize(), 0.01f);
			assertEquals(size + 2, title.getTextSize(), 0.01f);
		}
		Article next = openArticle(4).get();
		assertEquals(16f, ((TextView) next.findViewById(R.id.tvArticleText)).getTextSize(), 0.01f);
	}

	@Test
	public void homeReturnsToMainActivityFromListAndArticle() {
		// CLEAR_TOP together with SINGLE_TOP brings back an existing MainActivity instead of
		// stacking a new one, and the screen that was left must finish.
		for (Activity screen : new Activity[] { openCategory(1), openArticle(1).get() }) {
			screen.findViewById(R.id.ibHome).performClick();
			Intent intent = shadowOf(screen).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.getFlags());
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void optionsMenuSharesRatesAndShowsAbout() {
		// Only create() runs, so the menu is tested on a MainActivity that is never started or
		// shown.
		Activity splash = Robolectric.buildActivity(MainActivity.class).create().get();
		for (Activity screen : new Activity[] { splash, openCategory(1), openArticle(1).get() }) {
			shadowOf(screen).clickMenuItem(R.id.menuShare);
			Intent chooser = shadowOf(screen).getNextStartedActivity();
			// The chooser wraps the actual share intent in EXTRA_INTENT, which is why the type and
			// texts are read from the inner intent.
			Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			assertEquals("text/plain", share.getType());
			assertEquals(screen.getString(R.string.share_message), share.getStringExtra(Intent.EXTRA_TEXT));
			assertEquals(screen.getString(R.string.share_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));

			shadowOf(screen).clickMenuItem(R.id.menuRate);
			Intent rate = shadowOf(screen).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, rate.getAction());
			assertEquals("market://details?id=com.solbetro.umotvorine", rate.getDataString());

			shadowOf(screen).clickMenuItem(R.id.menuAbout);
			// The latest dialog is the one the About item just opened, on each pass of the loop.
			AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(about.isShowing());
			assertEquals("Верзија: 1.0", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());
			Spanned aboutText = (Spanned) ((TextView) about.findViewById(R.id.tvAbout)).getText();
			// Exactly one URLSpan, so the about text carries a single link.
			assertEquals(1, aboutText.getSpans(0, aboutText.length(), URLSpan.class).length);
			about.dismiss();
		}
	}

	// ---- Rules the jobs rest on ----

	@Test
	public void articlesFilterByLanguageActiveCategoryAndTitle() {
		// Five rows: id 1 appears twice with different language_id, and id 3 is inactive.
		MainApp.setJsonArticles("[{\"id\":1,\"title\":\"Alpha\",\"category_id\":1,\"language_id\":1,\"is_active\":1},"
				+ "{\"id\":2,\"title\":\"Beta\",\"category_id\":2,\"language_id\":1,\"is_active\":1},"
				+ "{\"id\":3,\"title\":\"Alpha\",\"category_id\":1,\"language_id\":1,\"is_active\":0},"
				+ "{\"id\":1,\"title\":\"Alpha\",\"category_id\":1,\"language_id\":2,\"is_active\":1},"
				+ "{\"id\":4,\"title\":\"Alpha\",\"category_id\":1,\"language_id\":1,\"is_active\":1}]");
		// Set before the first getInstance() of this test, because freshProcess left no instance
		// and the new one is expected to read this text.
		UmotvorineCollection articles = UmotvorineCollection.getInstance();

		// Category 1 in language 1 gives ids 1 and 4: id 3 is inactive and the second id 1 is
		// language 2. Category 0 gives every active language-1 row in file order.
		assertEquals(Arrays.asList(1, 4), ids(articles.getByCategoryId(1, 1)));
		assertEquals(Arrays.asList(1, 2, 4), ids(articles.getByCategoryId(0, 1)));
		assertEquals(Arrays.asList(2), ids(articles.getByCategoryId(0, 1, "bET")));
		// Two active rows are titled Alpha, yet the title list holds it once, so duplicate titles
		// collapse.
		assertEquals(Arrays.asList("Alpha"), articles.getOnlyTitlesByCategoryId(1, 1));
		// Arguments are id then language: (1, 2) picks the language-2 copy of id 1, and (2, 2)
		// finds nothing because id 2 exists only in language 1.
		assertEquals(2, articles.getByArticleId(1, 2).getLanguage_id());
		assertNull(articles.getByArticleId(2, 2));
	}

	private static List<Integer> ids(List<Umotvorina> articles) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Umotvorina article : articles) {
			ids.add(article.getId());
		}
		return ids;
	}

	@Test
	public void categoriesAlwaysEndWithAllAndUnknownIdIsNull() {
		MainApp.setJsonCategories("[]");
		KategorijeCollection categories = KategorijeCollection.getInstance();
		// Even with no categories in the JSON the list has one entry, id 0, the all-categories
		// row.
		assertEquals(1, categories.getCategories().size());
		assertEquals(0, categories.getCategories().get(0).getId());

		MainApp.setJsonCategories("[{\"id\":7,\"title_sr\":\"Загонетке\"}]");
		// initData() rereads the JSON on the same instance, so id 7 comes first and the all entry
		// moves to index 1.
		categories.initData();
		assertEquals("Загонетке", categories.getByCategoryId(7).getTitle());
		assertEquals("Све категорије", categories.getCategories().get(1).getTitle());
		assertNull(categories.getByCategoryId(9));
	}

	@Test
	public void missingAssetLoadsAsEmptyText() {
		// An asset name that does not exist gives an empty string, not null or an exception.
		assertEquals("", FileSystem.loadFile(RuntimeEnvironment.getApplication(), "nema.mp3"));
	}

	@Test
	public void adSchedulePoolEndsOnceItsTaskHasRun() throws Exception {
		AddSchedule schedule = new AddSchedule(new Handler(Looper.getMainLooper()));
		// ScheduleAdd is expected to queue one delayed task and shut the pool down at once. By
		// default ScheduledThreadPoolExecutor still runs delayed tasks that are already queued
		// after shutdown, so the queue holds 1 while isShutdown is true.
		schedule.ScheduleAdd();
		Field executor = AddSchedule.class.getDeclaredField("executor");
		executor.setAccessible(true);
		ScheduledThreadPoolExecutor pool = (ScheduledThreadPoolExecutor) executor.get(schedule);
		assertTrue(pool.isShutdown());
		assertEquals(1, pool.getQueue().size());
	}

	@Test
	public void unknownArticleIdShowsNothingAndMarksNothing() {
		// Id 999 matches no article, so both text views stay empty and opening it records no
		// visit.
		Article article = openArticle(999).get();
		assertEquals("", text(article, R.id.tvArticleTitle));
		assertEquals("", text(article, R.id.tvArticleText));
		assertFalse(Bookmark.checkVisited(article, 999));
	}
}
