/*
 * Checks MetaRelation with three relations over four parameters: the follow-ups BaseLine gives,
 * pair coverage by ART_Cons_MR, a null from genOne when a relation's source part fails, and
 * genCandidateOnes keeping only follow-ups that pass the constraints.
 */
package metaMorphic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ca.ART_Cons_MR;
import ca.PairCheck;

import constraint.CA_Constraint;

import interaction.DataCenter;

import java.util.Arrays;
import java.util.List;

import org.chocosolver.solver.constraints.Constraint;
import org.junit.Test;

public class MetaRelationTest {

	private static final int[] PARAM = {3, 5, 5, 2};

	private static CA_Constraint cacs(DataCenter dataCenter) {
		CA_Constraint cacs = new CA_Constraint();
		cacs.init(dataCenter);
		return cacs;
	}

	/** The relations of the mains: 3 to 4 and 4 to 3 at parameter 1, and parameter 3 flipped. */
	private static MetaRelation relations(CA_Constraint cacs) {
		MetaRelation m = new MetaRelation(cacs);
		// Each follow-up keeps parameters 0, 2 and 3 and moves parameter 1 from 3 to 4 or from 4
		// to 3; the source must hold the first value.
		for (int[] values : new int[][] {{3, 4}, {4, 3}}) {
			m.addMR(new Constraint[] {m.addMrPart_1(0, "-", 0, "=", 0), m.addMrPart_1(2, "-", 2, "=", 0),
					m.addMrPart_1(3, "-", 3, "=", 0), m.addMrPart_forSourceValue(1, "=", values[0]),
					m.addMrPart_forFollowValue(1, "=", values[1])});
		}
		// source[3] - follow[3] != 0 with parameter 3's two values means the follow-up flips
		// parameter 3 and keeps the rest.
		m.addMR(new Constraint[] {m.addMrPart_1(0, "-", 0, "=", 0), m.addMrPart_1(1, "-", 1, "=", 0),
				m.addMrPart_1(2, "-", 2, "=", 0), m.addMrPart_1(3, "-", 3, "!=", 0)});
		return m;
	}

	@Test
	public void baseLineGivesTheFollowUpsOfEverySource() {
		MetaRelation m = relations(cacs(new DataCenter(PARAM, 2)));
		BaseLine baseLine = new BaseLine(m, Arrays.asList(new int[] {1, 3, 2, 0}, new int[] {2, 4, 0, 1},
				new int[] {0, 0, 4, 1}));
		baseLine.process();
		// Traced per source: {1,3,2,0} meets the first and third relations, {2,4,0,1} the second
		// and third, and {0,0,4,1} only the third.
		int[][] expected = {{1, 4, 2, 0}, {1, 3, 2, 1}, {2, 3, 0, 1}, {2, 4, 0, 0}, {0, 0, 4, 0}};
		assertArrayEquals(expected, baseLine.followSet.toArray(new int[0][]));
	}

	@Test
	public void artConsMrCoversEveryPair() {
		DataCenter dataCenter = new DataCenter(PARAM, 2);
		CA_Constraint cacs = cacs(dataCenter);
		ART_Cons_MR art = new ART_Cons_MR(dataCenter, cacs, relations(cacs));
		art.process();
		assertEquals(0, (int) art.unCovered);
		assertTrue(PairCheck.missingPairs(art.coveringArray, PARAM).isEmpty());
	}

	@Test
	public void genOneGivesNullWhenTheSourcePartFails() {
		MetaRelation m = relations(cacs(new DataCenter(PARAM, 2)));
		// Parameter 1 is 0, not 3, so the first relation has no follow-up.
		assertNull(m.genOne(new int[] {1, 0, 2, 0}, m.MR.get(0)));
	}

	@Test
	public void genCandidateOnesLeavesOutInvalidFollowUps() {
		CA_Constraint cacs = cacs(new DataCenter(PARAM, 2));
		cacs.addConstraint_reify1(2, "=", 2, 0, "=", 1);
		MetaRelation m = new MetaRelation(cacs);
		// parameter 0 of the follow-up is free; only 1 keeps parameter 2 at 2 valid
		Constraint[] keep = {m.addMrPart_1(1, "-", 1, "=", 0), m.addMrPart_1(2, "-", 2, "=", 0),
				m.addMrPart_1(3, "-", 3, "=", 0)};
		Integer[] solveResult = {0, 0, 0, 0};
		List<int[]> follows = m.genCandidateOnes(new int[] {0, 1, 2, 0}, keep, solveResult);
		// The solver finds follow-ups with parameter 0 at 0, 1 and 2, but isValidPart rejects 0
		// and 2 under the posted rule.
		assertEquals(1, follows.size());
		assertArrayEquals(new int[] {1, 1, 2, 0}, follows.get(0));
		assertEquals(1, (int) solveResult[3]);
	}
}
