/*
 * Adds getRegressioneAS, which takes the regressor vector built by getRegressione and rescales its
 * capped elements according to a correction factor. The factor is the first element returned by
 * convertiFattoriCorrettivi, and element 0 of the regressors is the uncapped value. Together they
 * decide, for each threshold, whether an element is copied, scaled by threshold over factor, or
 * scaled by value over factor. All other elements pass through unchanged, so the result has the
 * same length and order as the input.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Propriet√† di calcolo del TM12UAS.
 * 
 */
public class CalcoloTM12UAS extends CalcoloTM12U
{

	public CalcoloTM12UAS(Posizione ubi)
	{
		super(ubi);
	}

	public CalcoloTM12UAS(Posizione posizione, Object[] elencoIntermediari)
	{
		super(posizione, elencoIntermediari);
	}

	/**
	 * Calcola i valori dei regressori riproporzionati sulle soglie di CV.
	 * 
	 * @param modelR
	 *            regressori
	 * @param varAS
	 *            fattori correttivi
	 * @param stabileControllo
	 *            non usato
	 * 
	 * @return modelAS.
	 */
	public Vector getRegressioneAS(Vector modelR, Vector varAS, boolean stabileControllo)
		throws Exception
	{
		Vector modelAS = new Vector();
		// Only element 0 of the converted factors is used; a non-Double element here or in modelR
		// raises ClassCastException, which propagates because the method declares throws
		// Exception.
		double varF = ((Double) convertiFattoriCorrettivi(varAS).elementAt(0)).doubleValue();
		// Element 0 is the uncapped value that getRegressione places first.
		double varCond = ((Double) modelR.elementAt(0)).doubleValue();

		// Each pass appends exactly one element, so output index p matches input index p.
		for (int p = 0; p < modelR.size(); p++)
		{
			switch (p)
			{
				// Indices 1 to 10 must hold the value capped at the threshold named in each case
				// label, in the order getRegressione builds them.
				case 1: // soglia 20000

					// When the factor does not exceed the threshold, the element is kept as is; a
					// division happens only when the factor is above a positive threshold, so a
					// zero factor is never a divisor.
					if (varF <= 20000)
					{
						modelAS.addElement(new Double(1.000000000000000 * ((Double) modelR
							.elementAt(p)).doubleValue()));
					}
					else
					{
						// Otherwise the element is scaled by threshold over factor, or by value
						// over factor when the value is above the threshold; for example, with
						// factor 40000, a value of 10000 gives 20000/40000 * 10000 = 5000, and a
						// value of 30000 gives 30000/40000 * 20000 = 15000.
						if (varCond <= 20000)
						{
							modelAS.addElement(new Double(((20000) / varF)
								* ((Double) modelR.elementAt(p)).doubleValue()));
						}
						else
						{
							modelAS.addElement(new Double(((varCond) / varF)
								* ((Double) modelR.elementAt(p)).doubleValue()));
						}

					}
					break;

				// The remaining cases apply the same three-way rule, each with its own threshold.
				case 2: // soglia 50000

					if (varF <= 50000)
					{
						modelAS.addElement(new Double(1.000000000000000 * ((Double) modelR
							.elementAt(p)).doubleValue()));
					}
					else
					{
						if (varCond <= 50000)
						{
							modelAS.addElement(new Double(((50000) / varF)
								* ((Double) modelR.elementAt(p)).doubleValue()));
						}
						else
						{
							modelAS.addElement(new Double(((varCond) / varF)
								* ((Double) modelR.elementAt(p)).doubleValue()));
						}
					}
					break;

				case 3: // soglia 55000

					if (varF <= 55000)
					{
						modelAS.addElement(new Double(1.000000000000000 * ((Double) modelR
							.elementAt(p)).doubleValue()));
					}
					else
					{
						if (varCond <= 55000)
						{
							modelAS.addElement(new Double(((55000) / varF)
								* ((Double) modelR.elementAt(p)).doubleValue()));
						}
						else
						{
							modelAS.addElement(new Double(((varCond) / varF)
								* ((Double) modelR.elementAt(p)).doubleValue()));
						}
					}
					break;

				case 4: // soglia 65000

					if (varF <= 65000)
					{
						modelAS.addElement(new Double(1.000000000000000 * ((Double) modelR
							.elementAt(p)).doubleValue()));
					}
					else
					{
						if (varCond <= 65000)
						{
							modelAS.addElement(new Double(((65000) / varF)
								* ((Double) modelR.elementAt(p)).doubleValue()));
						}
						else
						{
							modelAS.addElement(new Double(((varCond) / varF)
								* ((Double) modelR.elementAt(p)).doubleValue()));
						}
					}
					break;

				case 5: // soglia 70000

					if (varF <= 70000)
					{
						modelAS.addElement(new Double(1.000000000000000 * ((Double) modelR
							.elementAt(p)).doubleValue()));
					}
					else
					{
						if (varCond <= 70000)
						{
							modelAS.addElement(new Double(((70000) / varF)
								* ((Double) modelR.elementAt(p)).doubleValue()));
						}
						else
						{
							modelAS.addElement(new Double(((varCond) / varF)
								* ((Double) modelR.elementAt(p)).doubleValue()));
						}
					}
					break;

				case 6: // soglia 150000

					if (varF <= 150000)
					{
						modelAS.addElement(new Double(1.000000000000000 * ((Double) modelR
							.elementAt(p)).doubleValue()));
					}
					else
					{
						if (varCond <= 150000)
						{
							modelAS.addElement(new Double(((150000) / varF)
								* ((Double) modelR.elementAt(p)).doubleValue()));
						}
						else
						{
							modelAS.addElement(new Double(((varCond) / varF)
								* ((Double) modelR.elementAt(p)).doubleValue()));
						}
					}
					break;

				case 7: // soglia 180000

					if (varF <= 180000)
					{
						modelAS.addElement(new Double(1.000000000000000 * ((Double) modelR
							.elementAt(p)).doubleValue()));
					}
					else
					{
						if (varCond <= 180000)
						{
							modelAS.addElement(new Double(((180000) / varF)
								* ((Double) modelR.elementAt(p)).doubleValue()));
						}
						else
						{
							modelAS.addElement(new Double(((varCond) / varF)
								* ((Double) modelR.elementAt(p)).doubleValue()));
						}
					}
					break;

				case 8: // soglia 200000

					if (varF <= 200000)
					{
						modelAS.addElement(new Double(1.000000000000000 * ((Double) modelR
							.elementAt(p)).doubleValue()));
					}
					else
					{
						if (varCond <= 200000)
						{
							modelAS.addElement(new Double(((200000) / varF)
								* ((Double) modelR.elementAt(p)).doubleValue()));
						}
						else
						{
							modelAS.addElement(new Double(((varCond) / varF)
								* ((Double) modelR.elementAt(p)).doubleValue()));
						}
					}
					break;

				case 9: // soglia 250000

					if (varF <= 250000)
					{
						modelAS.addElement(new Double(1.000000000000000 * ((Double) modelR
							.elementAt(p)).doubleValue()));
					}
					else
					{
						if (varCond <= 250000)
						{
							modelAS.addElement(new Double(((250000) / varF)
								* ((Double) modelR.elementAt(p)).doubleValue()));
						}
						else
						{
							modelAS.addElement(new Double(((varCond) / varF)
								* ((Double) modelR.elementAt(p)).doubleValue()));
						}
					}
					break;

				case 10: // soglia 300000

					if (varF <= 300000)
					{
						modelAS.addElement(new Double(1.000000000000000 * ((Double) modelR
							.elementAt(p)).doubleValue()));
					}
					else
					{
						if (varCond <= 300000)
						{
							modelAS.addElement(new Double(((300000) / varF)
								* ((Double) modelR.elementAt(p)).doubleValue()));
						}
						else
						{
							modelAS.addElement(new Double(((varCond) / varF)
								* ((Double) modelR.elementAt(p)).doubleValue()));
						}
					}
					break;

				default:
					// Index 0 and indices from 11 on are copied as the same Double objects,
					// without scaling.
					modelAS.addElement((Double) modelR.elementAt(p));
					break;
			}
		}
		return modelAS;
	}
}
