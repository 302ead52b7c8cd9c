/*
 * Builds a four-parameter problem, registers three metamorphic relations, generates a covering
 * array with ART_Cons and then derives follow-up cases by applying every relation to every
 * covering-array row. BaseLine holds that pairing: process walks the source rows in order and, for
 * each row, each relation in metaRelation.MR, keeping each non-null result from genOne in
 * followSet. main writes the source rows and then the follow-up rows to one text file.
 */
package metaMorphic;

import ca.ART_Cons;

import constraint.CA_Constraint;

import interaction.DataCenter;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.chocosolver.solver.constraints.Constraint;

/**
 * use all the source test case, no choose
 */
public class BaseLine {
    /**
     * Rows used as sources; main passes the covering array itself, so the same list object is
     * shared.
     */
    public List<int[]> sourceSet;
    public MetaRelation metaRelation;
    /**
     * Starts empty and only grows in process, so calling process twice appends duplicates.
     */
    public List<int[]> followSet;


    public BaseLine(MetaRelation metaRelation, List<int[]> sourceSet) {
        this.metaRelation = metaRelation;
        this.sourceSet = sourceSet;
        this.followSet = new ArrayList<>();
    }

    public void process() {
        // Output order is source-major: with 3 rows and 3 relations, row 0's results for all
        // relations come before row 1's.
        for (int[] source : this.sourceSet) {
            for (Constraint[] cs : this.metaRelation.MR) {
                int[] follow = this.metaRelation.genOne(source, cs);
                if (follow != null) {
                    followSet.add(follow);
                }
            }
        }
    }

    public static void main(String[] args) {
        long start = System.currentTimeMillis();
        int degree = Integer.valueOf(args[1]);
        // For args "out/", "2", "7" the output file becomes "out/2/7.txt"; the directory must
        // already exist for FileWriter to open it.
        String path = args[0] + String.valueOf(degree) + "/";

        // the DataCenter define the problem
        int[] param = new int[4];
        param[0] = 3;
        param[1] = 5;
        param[2] = 5;
        param[3] = 2;
        DataCenter dataCenter = new DataCenter(param, degree);

        // CA_Constraint record the constraints and interact with CAs
        CA_Constraint cacs = new CA_Constraint();
        cacs.init(dataCenter);

        // get MR
        MetaRelation metaRelation = new MetaRelation(cacs);
        // Sized param.length + 1, giving five parts for the first two relations, while mr2 has
        // only four.
        Constraint[] mr = new Constraint[param.length + 1];
        mr[0] = metaRelation.addMrPart_1(0, "-", 0, "=", 0);
        mr[1] = metaRelation.addMrPart_1(2, "-", 2, "=", 0);
        mr[2] = metaRelation.addMrPart_1(3, "-", 3, "=", 0);
        mr[3] = metaRelation.addMrPart_forSourceValue(1, "=", 3);
        mr[4] = metaRelation.addMrPart_forFollowValue(1, "=", 4);
        metaRelation.addMR(mr);

        Constraint[] mr1 = new Constraint[param.length + 1];
        mr1[0] = metaRelation.addMrPart_1(0, "-", 0, "=", 0);
        mr1[1] = metaRelation.addMrPart_1(2, "-", 2, "=", 0);
        mr1[2] = metaRelation.addMrPart_1(3, "-", 3, "=", 0);
        // Same as mr except that the 3 and 4 for index 1 are swapped between the source and follow
        // parts.
        mr1[3] = metaRelation.addMrPart_forSourceValue(1, "=", 4);
        mr1[4] = metaRelation.addMrPart_forFollowValue(1, "=", 3);
        metaRelation.addMR(mr1);

        Constraint[] mr2 = new Constraint[param.length];
        mr2[0] = metaRelation.addMrPart_1(0, "-", 0, "=", 0);
        mr2[1] = metaRelation.addMrPart_1(1, "-", 1, "=", 0);
        mr2[2] = metaRelation.addMrPart_1(2, "-", 2, "=", 0);
        mr2[3] = metaRelation.addMrPart_1(3, "-", 3, "!=", 0);
        metaRelation.addMR(mr2);

        int inputi = Integer.valueOf(args[2]);

        ART_Cons art = new ART_Cons(dataCenter, cacs);
        art.process();

        FileWriter fileWriter = null;
        String filename = path + String.valueOf(inputi) + ".txt";
        try {
            fileWriter = new FileWriter(filename);
            for (int[] i : art.coveringArray) {
                for (int j : i) {
                    fileWriter.write(j + " ");
                }
                fileWriter.write("\r\n");
            }

            BaseLine baseLine = new BaseLine(metaRelation, art.coveringArray);
            baseLine.process();
            // Elapsed time covers generation, writing the covering array and follow-up derivation,
            // but not writing the follow rows.
            long time = System.currentTimeMillis() - start;
            System.out.print(time);
            for (int[] i : baseLine.followSet) {
                for (int j : i) {
                    fileWriter.write(j + " ");
                }
                fileWriter.write("\r\n");
            }

            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }
}
