/*
 * Produces a purely random suite of fixed size. process draws unconstrained random cases until
 * coveringArray holds the count given in args[3], with no coverage guidance. main then records the
 * finished suite's coverage through CoveringManage, updating coveredMark and unCovered, and writes
 * the rows to args[0] + degree + "/" + args[2] + ".txt".
 */
package ca;

import com.fc.testObject.TestCase;
import com.fc.testObject.TestCaseImplement;
import com.fc.tuple.DealTupleOfIndex;

import interaction.CoveringManage;
import interaction.DataCenter;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Random_Test {
	public Integer testcase_number;
	/**
	 * Static and set at the start of main, so the printed time covers generation only, not
	 * coverage marking or file output.
	 */
	public static long start;
	public List<int[]> coveringArray;
	public DataCenter dataCenter;
	public int[] coveredMark;
	public Integer unCovered ;
	public DealTupleOfIndex DOI;
	
	public Random_Test(DataCenter dataCenter , Integer temp_testcase_number)
	{
		this.coveringArray = new ArrayList<int[]>();
		this.coveredMark = new int[dataCenter.coveringArrayNum];
		this.unCovered = this.coveredMark.length;
		this.dataCenter = dataCenter;
		this.DOI = new DealTupleOfIndex(dataCenter);
		this.testcase_number = temp_testcase_number;
	}
	
	



	public static void main(String[] args) {
		start = System.currentTimeMillis();

		//load parameter 
		int degree = Integer.valueOf(args[1]);  //t-wise
		String path = args[0]+String.valueOf(degree)+"/"; //save file
		int[] param = new int[4];  
		param[0] = 3;
		param[1] = 5;
		param[2] = 5;
		param[3] = 2;
		DataCenter dataCenter = new DataCenter(param, degree);
		int i=Integer.valueOf(args[2]);        //run index, used as file name
		
		// args[3] sets the suite size; Integer.valueOf throws NumberFormatException on non-numeric
		// input.
		Random_Test art = new Random_Test(dataCenter,Integer.valueOf(args[3]));
		art.process();
		long time = System.currentTimeMillis() - start;
		System.out.print(time);
		
		//mark the tuples covered by the generated test cases
			for(int [] temptestcase : art.coveringArray)
			{
				// Coverage is marked only after generation, with one setCover call per row, so
				// process itself never reads coveredMark.
				CoveringManage cm = new CoveringManage(dataCenter);
				art.unCovered = cm.setCover(art.unCovered, art.coveredMark, temptestcase);		
			}
		
		FileWriter fileWriter = null;
		String filename = path+String.valueOf(i)+".txt";
		try {
			fileWriter = new FileWriter(filename);
			for (int [] row : art.coveringArray){
				for (int j : row){
					fileWriter.write(j+" ");
				}
				fileWriter.write("\r\n");
			}
			
			fileWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	
	}
	
	
	public int count_cover(int degree, int param){
		int tempCover = 0;
		return tempCover;
	}
	public void process() {
		
		// Duplicate rows are allowed, and a size of zero or less yields an empty suite.
		while(this.coveringArray.size()<this.testcase_number)
		{
			int [] testCase = this.getOneRandom().getData();
			this.coveringArray.add(testCase);
		}
	}
	
	public void print(int[] array){
		for(int i : array){
			System.out.print(i+" ");
		}
		System.out.println();
	}
	public void print(List<int []> array){

		for (int [] i : array){
			print(i);
		}
	}

	public TestCase getOneRandom() {
		Random r = new Random();
		
		int test[] = new int[this.dataCenter.n];
		
		// Each value is uniform in 0 to param[i]-1, with no constraint check.
		for (int i = 0; i < test.length; i++) test[i] = r.nextInt(dataCenter.param[i]);
		
		TestCase testCase = new TestCaseImplement(test);
		return testCase;		
		
	}

}
