package fr.obdelin.nonosquare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.bukkit.Server;
import org.junit.Test;

public class nonosquareTest {
	/**
	 * One stopSound line per online player in join order, steve then alex, since players is a
	 * LinkedHashMap.
	 */
	static final String STOPS = "steve stops minecraft:custom.donttuch\nalex stops minecraft:custom.donttuch\n";
	static final String GLASS = ring("block %d 64 %d GLASS\n", 0);
	/**
	 * Taking the square down: the sound is stopped for every player, then the same eight blocks
	 * are set back to AIR.
	 */
	static final String DOWN = STOPS + ring("block %d 64 %d AIR\n", 0);

	// what the stand-in server prints when steve joins at 0 64 0, alex at 9 64 0, then the lines are typed
	static String run(String... lines) {
		System.setIn(new ByteArrayInputStream(("join steve 0 64 0\njoin alex 9 64 0\n" + String.join("\n", lines)).getBytes()));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out));
		try {
			Server.main(null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			System.setOut(console);
		}
		return out.toString();
	}

	// the lines for the eight blocks around x 0, in the plug-in's order
	static String ring(String line, int x) {
		String ring = "";
		// Offsets of 0 or 2 on x and z: first the middles of the edges, then the corners of a 5 by
		// 5 square; for x 10 the first line is block 10 64 -2.
		for (int[] d : new int[][] {{0, -2}, {0, 2}, {2, 0}, {-2, 0}, {2, -2}, {-2, -2}, {2, 2}, {-2, 2}}) {
			ring += String.format(line, x + d[0], d[1]);
		}
		return ring;
	}

	@Test
	public void glassAroundThePlayer() {
		assertEquals(STOPS + GLASS, run("steve /nonosquare"));
	}

	@Test
	public void soundEvery415TicksNotesEvery13() {
		String out = run("steve /nonosquare", "tick 416");
		// Splitting with -1 yields one more part than there are matches; over ticks 1 to 416 the
		// sound plays at 1 and 416, two times, and the notes play at 1, 14 and so on up to 404, 32
		// times.
		assertEquals(3, out.split("sound ", -1).length);
		assertEquals(33, out.split(ring("effect NOTE at %d 65 %d\n", 0), -1).length);
	}

	@Test
	public void monstersWithin3BlocksDie() {
		// Squared distances from steve at 0 64 0 are 9 for edge and 10 for far, and the run must
		// end with edge's death.
		assertTrue(run("monster edge 3 64 0", "monster far 3 64 1", "steve /nonosquare", "tick 1").endsWith("edge died\n"));
	}

	@Test
	public void otherPlayerWalkingInDiesAndTakesTheSquareDown() {
		assertTrue(run("steve /nonosquare", "move steve 1 64 1", "move alex 3 64 1", "move alex 3 64 0", "damage steve").endsWith("alex died\n" + DOWN + "steve takes damage\n"));
	}

	@Test
	public void playersWithin3BlocksTakeNoDamage() {
		assertEquals("steve takes damage\n" + STOPS + GLASS + "steve takes no damage\nalex takes damage\n", run("damage steve", "steve /nonosquare", "move steve 3 64 0", "damage steve", "damage alex"));
	}

	@Test
	public void stopTakesTheSquareDown() {
		assertTrue(run("steve /nonosquare", "steve /nonosquare stop", "tick 20", "move alex 1 64 0").endsWith(GLASS + DOWN));
	}

	@Test
	public void againMovesTheSquare() {
		String out = run("steve /nonosquare", "move steve 10 64 0", "steve /nonosquare", "tick 1");
		assertTrue(out.endsWith(DOWN + ring("block %d 64 %d GLASS\n", 10) + "sound minecraft:custom.donttuch at 10 64 0\n" + ring("effect NOTE at %d 65 %d\n", 10)));
	}

	@Test
	public void quitTakesTheSquareDown() {
		assertTrue(run("steve /nonosquare", "quit alex", "tick 20", "damage steve").endsWith(GLASS + DOWN + "steve takes damage\n"));
	}

	@Test
	public void noSquareFromTheConsoleOrOtherArguments() {
		assertEquals(STOPS + STOPS + STOPS + GLASS + DOWN, run("/nonosquare", "steve /nonosquare stop", "steve /nonosquare on", "tick 20", "steve /nonosquare", "steve /nonosquare on", "move alex 1 64 0"));
	}
}
