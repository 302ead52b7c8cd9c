/*
 * Runs ART and Random_Test on four parameters with 3, 5, 5 and 2 values at degree 2, checking that
 * ART's rows hold every pair and that Random_Test returns the 20 rows asked for, each in range.
 */
package ca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import interaction.DataCenter;

import org.junit.Test;

public class ARTTest {

	private static final int[] PARAM = {3, 5, 5, 2};

	@Test
	public void artCoversEveryPair() {
		ART art = new ART(new DataCenter(PARAM, 2));
		art.process();
		assertEquals(0, (int) art.unCovered);
		assertTrue(PairCheck.missingPairs(art.coveringArray, PARAM).isEmpty());
	}

	@Test
	public void randomTestGivesTheRowsAskedForInRange() {
		Random_Test random = new Random_Test(new DataCenter(PARAM, 2), 20);
		random.process();
		assertEquals(20, random.coveringArray.size());
		for (int[] row : random.coveringArray)
			for (int i = 0; i < PARAM.length; i++)
				assertTrue(row[i] >= 0 && row[i] < PARAM[i]);
	}
}
