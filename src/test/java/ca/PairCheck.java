package ca;

import java.util.ArrayList;
import java.util.List;

/** Lists the pairs of parameter values, as "p1:v1 p2:v2", that no row holds. */
public final class PairCheck {

	public static List<String> missingPairs(List<int[]> rows, int[] param) {
		List<String> missing = new ArrayList<String>();
		for (int p1 = 0; p1 < param.length; p1++)
			for (int p2 = p1 + 1; p2 < param.length; p2++)
				for (int v1 = 0; v1 < param[p1]; v1++)
					for (int v2 = 0; v2 < param[p2]; v2++) {
						boolean held = false;
						for (int[] row : rows) held |= row[p1] == v1 && row[p2] == v2;
						if (!held) missing.add(p1 + ":" + v1 + " " + p2 + ":" + v2);
					}
		return missing;
	}
}
