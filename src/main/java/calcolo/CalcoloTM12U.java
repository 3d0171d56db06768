/*
 * Builds the inputs for a bookshop scoring model from declared field values. getAD assembles a
 * fixed-order vector of staff, premises and activity variables. getRegressione sends five cost and
 * revenue quantities into the inherited model and returns a regressor vector in a fixed order.
 * Both methods read values through inherited accessors such as getDoubleValue, and both log any
 * exception through MetodiUtili.logEccezioni and return whatever was added before the failure.
 */
package calcolo;

import common.MetodiUtili;

import modelSession.Posizione;

/**
 * Propriet√† calcolo del TM12U.
 * 
 */
public class CalcoloTM12U extends Calcolo
{

	public CalcoloTM12U(Posizione ubi)
	{
		super(ubi);
	}

	public CalcoloTM12U(Posizione posizione, Object[] elencoIntermediari)
	{
		super(posizione, elencoIntermediari);
	}

	/**
	 * A new array of fifteen descriptions is built on each call, so a caller can modify the result
	 * without affecting later calls.
	 */
	public String[] getDescrizioniGruppiOmogenei()
	{
		String[] results =
			{
				"Librerie di medio-grandi dimensioni",
				"Librerie specializzate in pubblicazioni per l'infanzia e libri di narrativa",
				"Librerie in franchising o affiliate",
				"Librerie con vendita prevalente di testi scolastici",
				"Librerie di piccole dimensioni con assortimento despecializzato",
				"Librerie specializzate in libri di narrativa e di saggistica",
				"Catene di librerie", "Librerie di grandi dimensioni", "Cartolibrerie",
				"Librerie localizzate all'interno di 'altre strutture'",
				"Librerie specializzate in libri nuovi d'occasione",
				"Librerie localizzate all'interno di centri commerciali al dettaglio",
				"Librerie con vendita prevalente di manuali per uso professionale e pubblicazioni specialistiche",
				"Librerie specializzate in testi universitari",
				"Librerie specializzate in libri di hobby, gastronomia, salute, bellezza, sport, fumetti, esoterismo e manuali di genere vario" };
		return results;
	}

	/**
	 * @return concatenazione delle variabili
	 */
	public java.util.Vector getAD()
	{
		// Elements are appended strictly in order, with a 0 placeholder whenever a condition is
		// false, so each element keeps a fixed index whatever the data; index 7 is later read back
		// to gate three elements.
		java.util.Vector var = new java.util.Vector();
		try
		{
			double dirigenti = 0;
			if (!isCodFisc())
			{
				// Without the isCodFisc condition, the first four fields are summed and divided by
				// 312, the percent fields are divided by 100, and the other counts are added as
				// they are; for example, a four-field total of 624 gives 2, and A00802 at 50 adds
				// 0.5.
				dirigenti =
					((getDoubleValue("A00101") + getDoubleValue("A00201")
						+ getDoubleValue("A00301") + getDoubleValue("A00401")) / 312)
						+ getDoubleValue("A00501")
						+ ((getDoubleValue("A00802") / 100) + (getDoubleValue("A00902") / 100)
							+ (getDoubleValue("A01002") / 100)) + (getDoubleValue("A01102") / 100) + (getDoubleValue("A01202") / 100)
						+ getDoubleValue("A01301");
			}
			else
			{
				// With isCodFisc true, the sum starts from 1 and adds A00702/100, and it leaves
				// out A01102, A01202 and A01301.
				dirigenti =
					1
						+ ((getDoubleValue("A00101") + getDoubleValue("A00201")
							+ getDoubleValue("A00301") + getDoubleValue("A00401")) / 312)
						+ getDoubleValue("A00501")
						+ ((getDoubleValue("A00802") / 100) + (getDoubleValue("A00902") / 100)
							+ (getDoubleValue("A01002") / 100)) + getDoubleValue("A00702") / 100;
			}

			// Floors the result at 1, so a declaration whose fields give less than 1 still yields
			// 1.
			dirigenti = (dirigenti < 1 ? 1 : dirigenti);
			double tmsiscalcmae1 = getUnitaLocaliCompilate(new String[]{"B00401"});
			double unitlocinadri =
				getMaxUnitaLocali("B01101", "B01101");
			// The compiled-unit count for B00401 fills the single-unit slot when it is exactly 1
			// and the multi-unit slot when it is above 1; with a count of 0, both slots of each
			// pair get 0.
			if (tmsiscalcmae1 == 1)
			{
				var.addElement(new Double(dirigenti));
			}
			else
			{
				var.addElement(new Double(0));
			}
			if (tmsiscalcmae1 > 1)
			{
				var.addElement(new Double(dirigenti));
			}
			else
			{
				var.addElement(new Double(0));
			}
			if (tmsiscalcmae1 == 1)
			{
				var.addElement(new Double(getDoubleValue("B00401")));
			}
			else
			{
				var.addElement(new Double(0));
			}
				if (tmsiscalcmae1 > 1)
				{
					var.addElement(new Double(getSommaUnitaLocali("B00401")));
				}
				else
				{
					var.addElement(new Double(0));
				}
				if (tmsiscalcmae1 == 1)
				{
					var.addElement(new Double(getDoubleValue("B00501")));
				}
				else
				{
					var.addElement(new Double(0));
				}
					if (tmsiscalcmae1 > 1)
					{
						var.addElement(new Double(getSommaUnitaLocali("B00501")));
					}
					else
					{
						var.addElement(new Double(0));
					}
					// Indices 6 and 7 are 0/1 indicators for the value 2 or 3 returned by
					// getMaxUnitaLocali on B01101; any other value gives 0 in both.
					if (unitlocinadri == 2)
					{
						var.addElement(new Double(1));
					}
					else
					{
						var.addElement(new Double(0));
					}
					if (unitlocinadri == 3)
					{
						var.addElement(new Double(1));
					}
					else
					{
						var.addElement(new Double(0));
					}
					if (tmsiscalcmae1 == 1)
					{
						var.addElement(new Double(getDoubleValue("B01301")));
					}
					else
					{
						var.addElement(new Double(0));
					}
					if (tmsiscalcmae1 > 1)
					{
						var.addElement(new Double(1));
					}
					else
					{
						var.addElement(new Double(0));
					}
					var.addElement(new Double(getDoubleValue("D02501")));
					var.addElement(new Double(getDoubleValue("D02601")));
					var.addElement(new Double(getDoubleValue("D00301")));
					// Multiplies D00201 by D00301 and by what is left after subtracting D01001 and
					// D01101 from 100, then divides by 10000; for example, 50, 200, 10 and 10 give
					// 50*200*80/10000 = 80.
					var
						.addElement(new Double(
							getDoubleValue("D00201") * getDoubleValue("D00301")
								* (100 - getDoubleValue("D01001") - getDoubleValue("D01101")) / 10000));
					var.addElement(new Double(getDoubleValue("D00601")));
					var
						.addElement(new Double(
							getDoubleValue("D00201") * getDoubleValue("D00601")
								* (100 - getDoubleValue("D01001") - getDoubleValue("D01101")) / 10000));
					var.addElement(new Double(getDoubleValue("D00801")));
					// Index 7 is the indicator set when getMaxUnitaLocali returned 3; this element
					// is computed only when that indicator is 0 and is 0 otherwise.
					if (((Double) var.elementAt(7)).doubleValue() == 0)
					{
						var
							.addElement(new Double(getDoubleValue("D01201")
								* getDoubleValue("D01301") / 100));
					}
					else
					{
						var.addElement(new Double(0));
					}
					var.addElement(new Double(getDoubleValue("D01601")));
					var.addElement(new Double(getDoubleValue("D01801")));
					var.addElement(new Double(getDoubleValue("D01701")
					* getDoubleValue("D01801") / 100));
					var.addElement(new Double(getDoubleValue("D02001")));
					var.addElement(new Double(getDoubleValue("D02201")));
					var.addElement(new Double(getDoubleValue("D02301")));
					var.addElement(new Double(getDoubleValue("D04301")));
					var.addElement(new Double(getDoubleValue("D02701")));
					var.addElement(new Double(getDoubleValue("D03601")));
					var.addElement(new Double(getDoubleValue("E00101")));
					// The same index-7 gate applies to this element and the next.
					if (((Double) var.elementAt(7)).doubleValue() == 0)
					{
						var
							.addElement(new Double(getDoubleValue("D01001")
								* getDoubleValue("D01001") / 100));
					}
					else
					{
						var.addElement(new Double(0));
					}
					if (((Double) var.elementAt(7)).doubleValue() == 0)
					{
						var.addElement(new Double(getDoubleValue("D01101")));
					}
					else
					{
						var.addElement(new Double(0));
					}
					var.addElement(new Double(getDoubleValue("D04501")));
				} catch (Exception e)
				{
					// The exception is logged and not rethrown, so the caller may receive a vector
					// shorter than its full length.
					MetodiUtili.logEccezioni(e);
				}
				return var;
			}

			/**
			 * @return variabili delle regressioni
			 */
			public java.util.Vector getRegressione()
			{
				java.util.Vector model = new java.util.Vector();
				try
				{
					// The cluster values must be passed to impostaTerrPonderata before the model
					// values are set; indices 2 and 4 of this array are reused for element 11.
					double[] cont = getClustersTerritoriali("comtr.txt", new String[]{"B00101"}, false, false);
					impostaTerrPonderata(cont);
					double NUL = getUnitaLocaliCompilate(new String[]{"B00101"});
					double varTMG = getCvCond();

					// Each quantity is stored under its name with setValueInAlvirexModel, and then
					// the model with the same name is passed to addRegr.
					setValueInAlvirexModel("CV", varTMG);
					addRegr(getModel("CV"));

					double varTMH = getDoubleValue("F01501");

					setValueInAlvirexModel("CostoProdSer", varTMH);
					addRegr(getModel("CostoProdSer"));

					double varTMI = getDoubleValue("F01601");

					setValueInAlvirexModel("SpeseAcqSer", varTMI);
					addRegr(getModel("SpeseAcqSer"));

					double varTMJ = getDoubleValue("F02901");

					setValueInAlvirexModel("Beni", varTMJ);
					addRegr(getModel("Beni"));
					double varTMK = calcolaAbbattimentoF12();

					setValueInAlvirexModel("SpeseLavDip", varTMK);
					addRegr(getModel("SpeseLavDip"));

					// Index 0 holds the uncapped value, and indices 1 to 10 cap it at ascending
					// thresholds; getRegressioneAS relies on these exact positions and thresholds.
					model.addElement(new Double(varTMG));
					model.addElement(new Double(Math.min(varTMG, 20000))); // CV 20000
					model.addElement(new Double(Math.min(varTMG, 50000))); // CV 50000
					model.addElement(new Double(Math.min(varTMG, 55000))); // CV 55000
					model.addElement(new Double(Math.min(varTMG, 65000))); // CV 65000
					model.addElement(new Double(Math.min(varTMG, 70000))); // CV 70000
					model.addElement(new Double(Math.min(varTMG, 150000))); // CV 150000
					model.addElement(new Double(Math.min(varTMG, 180000))); // CV 180000
					model.addElement(new Double(Math.min(varTMG, 200000))); // CV 200000
					model.addElement(new Double(Math.min(varTMG, 250000))); // CV 250000
					model.addElement(new Double(Math.min(varTMG, 300000))); // CV 300000
					// Weights the value by the share of units in clusters 2 and 4 over NUL; for
					// example, 100000 with cont[2]+cont[4] = 1 and NUL = 2 gives 50000.
					if (NUL > 0)
					{ // se non si compilano UL sempre =0
						model.addElement(new Double(varTMG
							* (cont[2] + cont[4]) / NUL));
					}
					else
					{
						model.addElement(new Double(0));
					}
					model.addElement(new Double(varTMG
						* getDoubleValue("D01001") / 100));
					// The F00101 > 0 test keeps the division defined, and the ratio D04001/F00101
					// is capped at 1; for example, 100000 with a ratio of 1.5 gives 100000.
					if (getDoubleValue("F00101") > 0)
					{
						model.addElement(new Double(varTMG
							* Math.min((getDoubleValue("D04001") / getDoubleValue("F00101")), 1)));
					}
					else
					{
						model.addElement(new Double(0));
					}
					model.addElement(new Double(getSociFam(3)));
					model.addElement(new Double(varTMJ));
					// Elements 15 to 18 reuse the values already sent to the model: F02901, F01501
					// + F01601, the calcolaAbbattimentoF12 result, and the sum of all three.
					model.addElement(new Double(varTMH + varTMI));
					model.addElement(new Double(varTMK));
					model.addElement(new Double(varTMH + varTMK + varTMI));
				} catch (Exception e)
				{
					MetodiUtili.logEccezioni(e);
				}

				return model;
			}
		}
