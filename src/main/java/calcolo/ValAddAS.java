/*
 * Computes a value-added-per-worker index, the code's own label from getDescrizione. The table
 * built by caricaTabellaFormule maps a code plus the inherited _740 or _750 suffix to a String
 * array, and the first element of each array names one of the formula methods defined here; keys
 * ending in _750 name the _760 variants. Each formula method sums inputs with the inherited
 * sommaMetodo and sommaCampo, divides by a count from a getNumAdd… or getNumeroAddetti… getter and
 * by 1000, and writes the shared inherited fields valoreCalcolato, segno, coerente and
 * calcolabile. A NaN or infinite quotient is rethrown as ArithmeticException, so one catch block
 * gives every failure the same result.
 */
package calcolo;

/**
 * Subclass of IndiceAS that supplies the formula table, the formula methods the table names, the
 * class returned by getClassIndice and the description label.
 */
public class ValAddAS extends IndiceAS {

	/**
	 * Hands as and p unchanged to IndiceAS, then calls calcolaIndice, so the index is computed
	 * during construction; any exception from calcolaIndice propagates out of the constructor.
	 */
	public ValAddAS(CalcoloAS as, double[] p) {
		super(as, p);
		calcolaIndice();
	}

	/**
	 * Every put below pairs a _740 key with a formulaX_740 name and the _750 key for the same code
	 * with the matching formulaX_760 name, so each code normally appears twice.
	 */
	@Override
	protected void caricaTabellaFormule() {
		// Clearing first means a repeated call rebuilds the table rather than adding to old
		// entries; because put replaces the value for an equal key, a later line repeating a code
		// and suffix would override the earlier one.
		tabellaFormule.clear();
		// In this block the second string names a getNumAdd… getter, but formula1_740 and
		// formula1_760 do not read it: they divide by getNumeroAddetti740 or getNumeroAddetti760.
		// SD45U (suffix _18) and SG38U (suffix _13) therefore compute identically inside these
		// methods.
		tabellaFormule.put("SD45U"+_740, new String[] { "formula1_740", "getNumAdd740_18" });
		tabellaFormule.put("SD45U"+_750, new String[] { "formula1_760", "getNumAdd750760_18" });
		tabellaFormule.put("SD48U"+_740, new String[] { "formula1_740", "getNumAdd740_18" });
		tabellaFormule.put("SD48U"+_750, new String[] { "formula1_760", "getNumAdd750760_18" });
		tabellaFormule.put("SG38U"+_740, new String[] { "formula1_740", "getNumAdd740_13" });
		tabellaFormule.put("SG38U"+_750, new String[] { "formula1_760", "getNumAdd750760_13" });
		// SG40U arrays hold only the formula name, so they have length 1 and index 1 does not
		// exist; formula2 takes its divisor from getNumAdd740_17 or getNumAdd750760_17 itself.
		tabellaFormule.put("SG40U"+_740, new String[] { "formula2_740" });
		tabellaFormule.put("SG40U"+_750, new String[] { "formula2_760" });
		tabellaFormule.put("SG42U"+_740, new String[] { "formula1_740", "getNumAdd740_13" });
		tabellaFormule.put("SG42U"+_750, new String[] { "formula1_760", "getNumAdd750760_13" });
		tabellaFormule.put("SG48U"+_740, new String[] { "formula1_740", "getNumAdd740_13" });
		tabellaFormule.put("SG48U"+_750, new String[] { "formula1_760", "getNumAdd750760_13" });
		tabellaFormule.put("SG52U"+_740, new String[] { "formula1_740", "getNumAdd740_18" });
		tabellaFormule.put("SG52U"+_750, new String[] { "formula1_760", "getNumAdd750760_18" });
		tabellaFormule.put("SG54U"+_740, new String[] { "formula1_740", "getNumAdd740_13" });
		tabellaFormule.put("SG54U"+_750, new String[] { "formula1_760", "getNumAdd750760_13" });
		tabellaFormule.put("SG55U"+_740, new String[] { "formula1_740", "getNumAdd740_13" });
		tabellaFormule.put("SG55U"+_750, new String[] { "formula1_760", "getNumAdd750760_13" });
		// SG69U uses formula3, which divides by getNumAdd740_17 or getNumAdd750760_17 regardless
		// of the _13 getter named in the second string.
		tabellaFormule.put("SG69U"+_740, new String[] { "formula3_740", "getNumAdd740_13" });
		tabellaFormule.put("SG69U"+_750, new String[] { "formula3_760", "getNumAdd750760_13" });
		tabellaFormule.put("SG76U"+_740, new String[] { "formula1_740", "getNumAdd740_13" });
		tabellaFormule.put("SG76U"+_750, new String[] { "formula1_760", "getNumAdd750760_13" });
		tabellaFormule.put("SG77U"+_740, new String[] { "formula1_740", "getNumAdd740_17" });
		tabellaFormule.put("SG77U"+_750, new String[] { "formula1_760", "getNumAdd750760_17" });
		tabellaFormule.put("SG78U"+_740, new String[] { "formula1_740", "getNumAdd740_13" });
		tabellaFormule.put("SG78U"+_750, new String[] { "formula1_760", "getNumAdd750760_13" });
		tabellaFormule.put("SG79U"+_740, new String[] { "formula1_740", "getNumAdd740_17" });
		tabellaFormule.put("SG79U"+_750, new String[] { "formula1_760", "getNumAdd750760_17" });
		tabellaFormule.put("SG81U"+_740, new String[] { "formula1_740", "getNumAdd740_17" });
		tabellaFormule.put("SG81U"+_750, new String[] { "formula1_760", "getNumAdd750760_17" });
		tabellaFormule.put("SG83U"+_740, new String[] { "formula1_740", "getNumAdd740_13" });
		tabellaFormule.put("SG83U"+_750, new String[] { "formula1_760", "getNumAdd750760_13" });
		tabellaFormule.put("SG85U"+_740, new String[] { "formula1_740", "getNumAdd740_13" });
		tabellaFormule.put("SG85U"+_750, new String[] { "formula1_760", "getNumAdd750760_13" });
		tabellaFormule.put("SG90U"+_740, new String[] { "formula1_740", "getNumAdd740_13" });
		tabellaFormule.put("SG90U"+_750, new String[] { "formula1_760", "getNumAdd750760_13" });
		tabellaFormule.put("SG94U"+_740, new String[] { "formula1_740", "getNumAdd740_12" });
		tabellaFormule.put("SG94U"+_750, new String[] { "formula1_760", "getNumAdd750760_12" });
		tabellaFormule.put("SG95U"+_740, new String[] { "formula1_740", "getNumAdd740_13" });
		tabellaFormule.put("SG95U"+_750, new String[] { "formula1_760", "getNumAdd750760_13" });
		tabellaFormule.put("SM11B"+_740, new String[] { "formula1_740", "getNumAdd740_13" });
		tabellaFormule.put("SM11B"+_750, new String[] { "formula1_760", "getNumAdd750760_13" });
		// SM13U uses formula4, the variant that adds F00801 and subtracts getCvAggi from an
		// SM13U-specific value-added sum.
		tabellaFormule.put("SM13U"+_740, new String[] { "formula4_740", "getNumAdd740_13" });
		tabellaFormule.put("SM13U"+_750, new String[] { "formula4_760", "getNumAdd750760_13" });
		tabellaFormule.put("SM18B"+_740, new String[] { "formula1_740", "getNumAdd740_13" });
		tabellaFormule.put("SM18B"+_750, new String[] { "formula1_760", "getNumAdd750760_13" });
		tabellaFormule.put("SM22A"+_740, new String[] { "formula1_740", "getNumAdd740_13" });
		tabellaFormule.put("SM22A"+_750, new String[] { "formula1_760", "getNumAdd750760_13" });
		tabellaFormule.put("SM22B"+_740, new String[] { "formula1_740", "getNumAdd740_13" });
		tabellaFormule.put("SM22B"+_750, new String[] { "formula1_760", "getNumAdd750760_13" });
		tabellaFormule.put("SM22C"+_740, new String[] { "formula1_740", "getNumAdd740_13" });
		tabellaFormule.put("SM22C"+_750, new String[] { "formula1_760", "getNumAdd750760_13" });
		tabellaFormule.put("SM23U"+_740, new String[] { "formula1_740", "getNumAdd740_13" });
		tabellaFormule.put("SM23U"+_750, new String[] { "formula1_760", "getNumAdd750760_13" });
		tabellaFormule.put("SM24U"+_740, new String[] { "formula1_740", "getNumAdd740_13" });
		tabellaFormule.put("SM24U"+_750, new String[] { "formula1_760", "getNumAdd750760_13" });
		tabellaFormule.put("SM31U"+_740, new String[] { "formula1_740", "getNumAdd740_13" });
		tabellaFormule.put("SM31U"+_750, new String[] { "formula1_760", "getNumAdd750760_13" });
		tabellaFormule.put("SM33U"+_740, new String[] { "formula1_740", "getNumAdd740_13" });
		tabellaFormule.put("SM33U"+_750, new String[] { "formula1_760", "getNumAdd750760_13" });
		tabellaFormule.put("SM34U"+_740, new String[] { "formula1_740", "getNumAdd740_13" });
		tabellaFormule.put("SM34U"+_750, new String[] { "formula1_760", "getNumAdd750760_13" });
		tabellaFormule.put("SM36U"+_740, new String[] { "formula1_740", "getNumAdd740_13" });
		tabellaFormule.put("SM36U"+_750, new String[] { "formula1_760", "getNumAdd750760_13" });
		tabellaFormule.put("SM37U"+_740, new String[] { "formula1_740", "getNumAdd740_13" });
		tabellaFormule.put("SM37U"+_750, new String[] { "formula1_760", "getNumAdd750760_13" });
		tabellaFormule.put("SM41U"+_740, new String[] { "formula1_740", "getNumAdd740_13" });
		tabellaFormule.put("SM41U"+_750, new String[] { "formula1_760", "getNumAdd750760_13" });
		tabellaFormule.put("SM46U"+_740, new String[] { "formula1_740", "getNumAdd740_13" });
		tabellaFormule.put("SM46U"+_750, new String[] { "formula1_760", "getNumAdd750760_13" });
		// SM80U, SM81U and SM85U entries have length-1 arrays; each formula method names its own
		// numerator and count getters.
		tabellaFormule.put("SM80U"+_740, new String[] { "formula5_740" });
		tabellaFormule.put("SM80U"+_750, new String[] { "formula5_760" });
		tabellaFormule.put("SM81U"+_740, new String[] { "formula6_740" });
		tabellaFormule.put("SM81U"+_750, new String[] { "formula6_760" });
		tabellaFormule.put("SM82U"+_740, new String[] { "formula1_740", "getNumAdd740_13" });
		tabellaFormule.put("SM82U"+_750, new String[] { "formula1_760", "getNumAdd750760_13" });
		tabellaFormule.put("SM83U"+_740, new String[] { "formula1_740", "getNumAdd740_13" });
		tabellaFormule.put("SM83U"+_750, new String[] { "formula1_760", "getNumAdd750760_13" });
		tabellaFormule.put("SM84U"+_740, new String[] { "formula1_740", "getNumAdd740_13" });
		tabellaFormule.put("SM84U"+_750, new String[] { "formula1_760", "getNumAdd750760_13" });
		tabellaFormule.put("SM85U"+_740, new String[] { "formula7_740" });
		tabellaFormule.put("SM85U"+_750, new String[] { "formula7_760" });
		tabellaFormule.put("TD12U"+_740, new String[] { "formula1_740", "getNumAdd740_13" });
		tabellaFormule.put("TD12U"+_750, new String[] { "formula1_760", "getNumAdd750760_13" });
		// TG44U uses formula8, which divides by exactly the getter named in the second string,
		// with no +1 or lower clamp on the count.
		tabellaFormule.put("TG44U"+_740, new String[] { "formula8_740", "getNumAdd740_tg44u" });
		tabellaFormule.put("TG44U"+_750, new String[] { "formula8_760", "getNumAdd750760_tg44u" });
		tabellaFormule.put("TG61A"+_740, new String[] { "formula1_740", "getNumAdd740_13" });
		tabellaFormule.put("TG61A"+_750, new String[] { "formula1_760", "getNumAdd750760_13" });
		tabellaFormule.put("TG61B"+_740, new String[] { "formula1_740", "getNumAdd740_13" });
		tabellaFormule.put("TG61B"+_750, new String[] { "formula1_760", "getNumAdd750760_13" });
		tabellaFormule.put("TG61C"+_740, new String[] { "formula1_740", "getNumAdd740_13" });
		tabellaFormule.put("TG61C"+_750, new String[] { "formula1_760", "getNumAdd750760_13" });
		tabellaFormule.put("TG61D"+_740, new String[] { "formula1_740", "getNumAdd740_13" });
		tabellaFormule.put("TG61D"+_750, new String[] { "formula1_760", "getNumAdd750760_13" });
		tabellaFormule.put("TG61E"+_740, new String[] { "formula1_740", "getNumAdd740_13" });
		tabellaFormule.put("TG61E"+_750, new String[] { "formula1_760", "getNumAdd750760_13" });
		tabellaFormule.put("TG61F"+_740, new String[] { "formula1_740", "getNumAdd740_13" });
		tabellaFormule.put("TG61F"+_750, new String[] { "formula1_760", "getNumAdd750760_13" });
		tabellaFormule.put("TG61G"+_740, new String[] { "formula1_740", "getNumAdd740_13" });
		tabellaFormule.put("TG61G"+_750, new String[] { "formula1_760", "getNumAdd750760_13" });
		tabellaFormule.put("TG61H"+_740, new String[] { "formula1_740", "getNumAdd740_13" });
		tabellaFormule.put("TG61H"+_750, new String[] { "formula1_760", "getNumAdd750760_13" });

		// TABELLA 2005 - Valore aggiunto per addetto
		tabellaFormule.put("TD01U"+_740, new String[] { "formula1G_740", "getNumAdd2005(PF,A03)" });
		tabellaFormule.put("TD01U"+_750, new String[] { "formula1G_760", "getNumAdd2005(PNF,A03)" });
		// These entries and TD01U use formula1G, which divides getValoreAggiunto2005 by
		// getNumAdd2005 called with the Integer pair (5,3) for _740 or (6,3) for _750; no formula
		// method parses the text in the parentheses of the second string.
		tabellaFormule.put("TG67U"+_740, new String[] { "formula1G_740", "getNumAdd2005(PF,A03)" });
		tabellaFormule.put("TG67U"+_750, new String[] { "formula1G_760", "getNumAdd2005(PNF,A03)" });

		// formula1F uses the same numerator as formula1G but calls getNumAdd2005 with the pair
		// (5,1) or (6,1).
		tabellaFormule.put("TD02U"+_740, new String[] { "formula1F_740", "getNumAdd2005(PF,A01)" });
		tabellaFormule.put("TD02U"+_750, new String[] { "formula1F_760", "getNumAdd2005(PNF,A01)" });
		tabellaFormule.put("TD04A"+_740, new String[] { "formula1F_740", "getNumAdd2005(PF,A01)" });
		tabellaFormule.put("TD04A"+_750, new String[] { "formula1F_760", "getNumAdd2005(PNF,A01)" });
		tabellaFormule.put("TD04B"+_740, new String[] { "formula1F_740", "getNumAdd2005(PF,A01)" });
		tabellaFormule.put("TD04B"+_750, new String[] { "formula1F_760", "getNumAdd2005(PNF,A01)" });
		tabellaFormule.put("TD06U"+_740, new String[] { "formula1F_740", "getNumAdd2005(PF,A01)" });
		tabellaFormule.put("TD06U"+_750, new String[] { "formula1F_760", "getNumAdd2005(PNF,A01)" });
		tabellaFormule.put("TD07A"+_740, new String[] { "formula1F_740", "getNumAdd2005(PF,A01)" });
		tabellaFormule.put("TD07A"+_750, new String[] { "formula1F_760", "getNumAdd2005(PNF,A01)" });
		tabellaFormule.put("TD07B"+_740, new String[] { "formula1F_740", "getNumAdd2005(PF,A01)" });
		tabellaFormule.put("TD07B"+_750, new String[] { "formula1F_760", "getNumAdd2005(PNF,A01)" });
		tabellaFormule.put("TD08U"+_740, new String[] { "formula1F_740", "getNumAdd2005(PF,A01)" });
		tabellaFormule.put("TD08U"+_750, new String[] { "formula1F_760", "getNumAdd2005(PNF,A01)" });
		tabellaFormule.put("TD09A"+_740, new String[] { "formula1F_740", "getNumAdd2005(PF,A01)" });
		tabellaFormule.put("TD09A"+_750, new String[] { "formula1F_760", "getNumAdd2005(PNF,A01)" });
		tabellaFormule.put("TD09B"+_740, new String[] { "formula1F_740", "getNumAdd2005(PF,A01)" });
		tabellaFormule.put("TD09B"+_750, new String[] { "formula1F_760", "getNumAdd2005(PNF,A01)" });
		tabellaFormule.put("TD10B"+_740, new String[] { "formula1F_740", "getNumAdd2005(PF,A01)" });
		tabellaFormule.put("TD10B"+_750, new String[] { "formula1F_760", "getNumAdd2005(PNF,A01)" });
		tabellaFormule.put("TG39U"+_740, new String[] { "formula1F_740", "getNumAdd2005(PF,A01)" });
		tabellaFormule.put("TG39U"+_750, new String[] { "formula1F_760", "getNumAdd2005(PNF,A01)" });

		// formula1I uses the same numerator with the pair (5,2) or (6,2); the pair is fixed inside
		// the method, so these entries and the A02 entries further down compute the same way.
		tabellaFormule.put("TD16U"+_740, new String[] { "formula1I_740", "getNumAdd2005(PF,A01)" });
		tabellaFormule.put("TD16U"+_750, new String[] { "formula1I_760", "getNumAdd2005(PNF,A01)" });
		tabellaFormule.put("TD18U"+_740, new String[] { "formula1I_740", "getNumAdd2005(PF,A01)" });
		tabellaFormule.put("TD18U"+_750, new String[] { "formula1I_760", "getNumAdd2005(PNF,A01)" });
		tabellaFormule.put("TD19U"+_740, new String[] { "formula1I_740", "getNumAdd2005(PF,A01)" });
		tabellaFormule.put("TD19U"+_750, new String[] { "formula1I_760", "getNumAdd2005(PNF,A01)" });
		tabellaFormule.put("TD20U"+_740, new String[] { "formula1I_740", "getNumAdd2005(PF,A01)" });
		tabellaFormule.put("TD20U"+_750, new String[] { "formula1I_760", "getNumAdd2005(PNF,A01)" });
		tabellaFormule.put("TD32U"+_740, new String[] { "formula1I_740", "getNumAdd2005(PF,A01)" });
		tabellaFormule.put("TD32U"+_750, new String[] { "formula1I_760", "getNumAdd2005(PNF,A01)" });
		tabellaFormule.put("TD34U"+_740, new String[] { "formula1I_740", "getNumAdd2005(PF,A01)" });
		tabellaFormule.put("TD34U"+_750, new String[] { "formula1I_760", "getNumAdd2005(PNF,A01)" });

		// formula1H differs from formula1G only in its numerator, getValoreAggiunto rather than
		// getValoreAggiunto2005; it calls getNumAdd2005 with (5,3) or (6,3).
		tabellaFormule.put("TM19U"+_740, new String[] { "formula1H_740", "getNumAdd2005(PF,A01)" });
		tabellaFormule.put("TM19U"+_750, new String[] { "formula1H_760", "getNumAdd2005(PNF,A01)" });
		tabellaFormule.put("TM29U"+_740, new String[] { "formula1H_740", "getNumAdd2005(PF,A01)" });
		tabellaFormule.put("TM29U"+_750, new String[] { "formula1H_760", "getNumAdd2005(PNF,A01)" });

		// formula1N returns the non-calculable result whenever getRicaviEdilizia sums to zero or
		// less.
		tabellaFormule.put("TG50U"+_740, new String[] { "formula1N_740", "getNumAdd2005(PF,A01)" });
		tabellaFormule.put("TG50U"+_750, new String[] { "formula1N_760", "getNumAdd2005(PNF,A01)" });

		// TG36U and TG37U use formula1M, built on the Aggi getters and the (5,3) or (6,3) pair of
		// getNumAdd2005Aggi.
		tabellaFormule.put("TG36U"+_740, new String[] { "formula1M_740", "getNumAdd2005(PF,A01)" });
		tabellaFormule.put("TG36U"+_750, new String[] { "formula1M_760", "getNumAdd2005(PNF,A01)" });

		tabellaFormule.put("TG37U"+_740, new String[] { "formula1M_740", "getNumAdd2005(PF,A01)" });
		tabellaFormule.put("TG37U"+_750, new String[] { "formula1M_760", "getNumAdd2005(PNF,A01)" });

		// formula1R computes revenue minus a zero-floored cost and F01501 and F01601, divided by
		// getNumAdd2005 with (5,3) or (6,3).
		tabellaFormule.put("TM11U"+_740, new String[] { "formula1R_740", "getNumAdd2005(PF,A03)" });
		tabellaFormule.put("TM11U"+_750, new String[] { "formula1R_760", "getNumAdd2005(PNF,A03)" });
		tabellaFormule.put("TM17U"+_740, new String[] { "formula1R_740", "getNumAdd2005(PF,A03)" });
		tabellaFormule.put("TM17U"+_750, new String[] { "formula1R_760", "getNumAdd2005(PNF,A03)" });
		tabellaFormule.put("TM18A"+_740, new String[] { "formula1R_740", "getNumAdd2005(PF,A03)" });
		tabellaFormule.put("TM18A"+_750, new String[] { "formula1R_760", "getNumAdd2005(PNF,A03)" });
		tabellaFormule.put("TM18B"+_740, new String[] { "formula1R_740", "getNumAdd2005(PF,A03)" });
		tabellaFormule.put("TM18B"+_750, new String[] { "formula1R_760", "getNumAdd2005(PNF,A03)" });
		tabellaFormule.put("TM21A"+_740, new String[] { "formula1R_740", "getNumAdd2005(PF,A03)" });
		tabellaFormule.put("TM21A"+_750, new String[] { "formula1R_760", "getNumAdd2005(PNF,A03)" });
		tabellaFormule.put("TM21B"+_740, new String[] { "formula1R_740", "getNumAdd2005(PF,A03)" });
		tabellaFormule.put("TM21B"+_750, new String[] { "formula1R_760", "getNumAdd2005(PNF,A03)" });
		tabellaFormule.put("TM25B"+_740, new String[] { "formula1R_740", "getNumAdd2005(PF,A03)" });
		tabellaFormule.put("TM25B"+_750, new String[] { "formula1R_760", "getNumAdd2005(PNF,A03)" });
		tabellaFormule.put("TM25A"+_740, new String[] { "formula1R_740", "getNumAdd2005(PF,A03)" });
		tabellaFormule.put("TM25A"+_750, new String[] { "formula1R_760", "getNumAdd2005(PNF,A03)" });
		tabellaFormule.put("TM22C"+_740, new String[] { "formula1R_740", "getNumAdd2005(PF,A03)" });
		tabellaFormule.put("TM22C"+_750, new String[] { "formula1R_760", "getNumAdd2005(PNF,A03)" });
		tabellaFormule.put("TM36U"+_740, new String[] { "formula1R_740", "getNumAdd2005(PF,A03)" });
		tabellaFormule.put("TM36U"+_750, new String[] { "formula1R_760", "getNumAdd2005(PNF,A03)" });

		// Same formula1I method as the TD16U group above, so the (5,2) or (6,2) pair applies here
		// as well.
		tabellaFormule.put("TD29U"+_740, new String[] { "formula1I_740", "getNumAdd2005(PF,A02)" });
		tabellaFormule.put("TD29U"+_750, new String[] { "formula1I_760", "getNumAdd2005(PNF,A02)" });
		tabellaFormule.put("TD33U"+_740, new String[] { "formula1I_740", "getNumAdd2005(PF,A02)" });
		tabellaFormule.put("TD33U"+_750, new String[] { "formula1I_760", "getNumAdd2005(PNF,A02)" });
		tabellaFormule.put("TD35U"+_740, new String[] { "formula1I_740", "getNumAdd2005(PF,A02)" });
		tabellaFormule.put("TD35U"+_750, new String[] { "formula1I_760", "getNumAdd2005(PNF,A02)" });
		tabellaFormule.put("TD36U"+_740, new String[] { "formula1I_740", "getNumAdd2005(PF,A02)" });
		tabellaFormule.put("TD36U"+_750, new String[] { "formula1I_760", "getNumAdd2005(PNF,A02)" });
		tabellaFormule.put("TD37U"+_740, new String[] { "formula1I_740", "getNumAdd2005(PF,A02)" });
		tabellaFormule.put("TD37U"+_750, new String[] { "formula1I_760", "getNumAdd2005(PNF,A02)" });
		tabellaFormule.put("TD38U"+_740, new String[] { "formula1I_740", "getNumAdd2005(PF,A02)" });
		tabellaFormule.put("TD38U"+_750, new String[] { "formula1I_760", "getNumAdd2005(PNF,A02)" });
		tabellaFormule.put("TD47U"+_740, new String[] { "formula1I_740", "getNumAdd2005(PF,A02)" });
		tabellaFormule.put("TD47U"+_750, new String[] { "formula1I_760", "getNumAdd2005(PNF,A02)" });

		tabellaFormule.put("TD03U"+_740, new String[] { "formula1F_740", "getNumAdd2005(PF,A01)" });
		tabellaFormule.put("TD03U"+_750, new String[] { "formula1F_760", "getNumAdd2005(PNF,A01)" });
		// TD14U uses formula1T, whose divisor is built from the A… fields instead of a
		// getNumAdd2005 call.
		tabellaFormule.put("TD14U"+_740, new String[] { "formula1T_740", "getNumAdd2005(PF,A01)" });
		tabellaFormule.put("TD14U"+_750, new String[] { "formula1T_760", "getNumAdd2005(PNF,A01)" });

		tabellaFormule.put("TD21U"+_740, new String[] { "formula1I_740", "getNumAdd2005(PF,A02)" });
		tabellaFormule.put("TD21U"+_750, new String[] { "formula1I_760", "getNumAdd2005(PNF,A02)" });
		tabellaFormule.put("TD22U"+_740, new String[] { "formula1I_740", "getNumAdd2005(PF,A02)" });
		tabellaFormule.put("TD22U"+_750, new String[] { "formula1I_760", "getNumAdd2005(PNF,A02)" });
		tabellaFormule.put("TD24U"+_740, new String[] { "formula1I_740", "getNumAdd2005(PF,A02)" });
		tabellaFormule.put("TD24U"+_750, new String[] { "formula1I_760", "getNumAdd2005(PNF,A02)" });
		tabellaFormule.put("TD25U"+_740, new String[] { "formula1I_740", "getNumAdd2005(PF,A02)" });
		tabellaFormule.put("TD25U"+_750, new String[] { "formula1I_760", "getNumAdd2005(PNF,A02)" });
		tabellaFormule.put("TD26U"+_740, new String[] { "formula1I_740", "getNumAdd2005(PF,A02)" });
		tabellaFormule.put("TD26U"+_750, new String[] { "formula1I_760", "getNumAdd2005(PNF,A02)" });
		tabellaFormule.put("TD27U"+_740, new String[] { "formula1I_740", "getNumAdd2005(PF,A02)" });
		tabellaFormule.put("TD27U"+_750, new String[] { "formula1I_760", "getNumAdd2005(PNF,A02)" });
		tabellaFormule.put("TD28U"+_740, new String[] { "formula1I_740", "getNumAdd2005(PF,A02)" });
		tabellaFormule.put("TD28U"+_750, new String[] { "formula1I_760", "getNumAdd2005(PNF,A02)" });

		// TG60U uses formula1U, whose divisor combines A… fields with getPonderazione.
		tabellaFormule.put("TG60U"+_740, new String[] { "formula1U_740", "getNumAdd2005(PF,A01)" });
		tabellaFormule.put("TG60U"+_750, new String[] { "formula1U_760", "getNumAdd2005(PNF,A01)" });

		tabellaFormule.put("TM21C"+_740, new String[] { "formula1R_740", "getNumAdd2005(PF,A03)" });
		tabellaFormule.put("TM21C"+_750, new String[] { "formula1R_760", "getNumAdd2005(PNF,A03)" });
		tabellaFormule.put("TM21D"+_740, new String[] { "formula1R_740", "getNumAdd2005(PF,A03)" });
		tabellaFormule.put("TM21D"+_750, new String[] { "formula1R_760", "getNumAdd2005(PNF,A03)" });
		tabellaFormule.put("TM21E"+_740, new String[] { "formula1R_740", "getNumAdd2005(PF,A03)" });
		tabellaFormule.put("TM21E"+_750, new String[] { "formula1R_760", "getNumAdd2005(PNF,A03)" });
		tabellaFormule.put("TM22B"+_740, new String[] { "formula1R_740", "getNumAdd2005(PF,A03)" });
		tabellaFormule.put("TM22B"+_750, new String[] { "formula1R_760", "getNumAdd2005(PNF,A03)" });
		tabellaFormule.put("TM37U"+_740, new String[] { "formula1R_740", "getNumAdd2005(PF,A03)" });
		tabellaFormule.put("TM37U"+_750, new String[] { "formula1R_760", "getNumAdd2005(PNF,A03)" });

		tabellaFormule.put("TG58U"+_740, new String[] { "formula1G_740", "getNumAdd2005(PF,A03)" });
		tabellaFormule.put("TG58U"+_750, new String[] { "formula1G_760", "getNumAdd2005(PNF,A03)" });

		// TG72B uses formula1Q, which adds D01401 and floors getCvProd_1 at zero.
		tabellaFormule.put("TG72B"+_740, new String[] { "formula1Q_740", "getNumAdd2005(PF,A01)" });
		tabellaFormule.put("TG72B"+_750, new String[] { "formula1Q_760", "getNumAdd2005(PNF,A01)" });

		// TM22A also uses formula1R, so its divisor is the (5,3) or (6,3) call inside that method.
		tabellaFormule.put("TM22A"+_740, new String[] { "formula1R_740", "getNumAdd2005(PF,A01)" });
		tabellaFormule.put("TM22A"+_750, new String[] { "formula1R_760", "getNumAdd2005(PNF,A01)" });
	}

	/**
	 * Sums getValoreAggiunto, divides by 1000 and then by getNumeroAddetti740() + 1; the +1 keeps
	 * a count of 0 from reaching a zero divisor. Example: 60000 with 4 gives 60 / 5 = 12.
	 */
	protected void formula1_740() throws Exception {
		try {
			valoreCalcolato = sommaMetodo("getValoreAggiunto") / 1000 / (getNumeroAddetti740() + 1);
			// Double division by zero yields Infinity or NaN instead of throwing, so this check
			// sends those results to the same catch as a thrown ArithmeticException; a count of -1
			// makes the divisor 0 and ends up here.
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			// segno is only ever set to 1 in this class, never cleared, so for a non-negative
			// result it keeps whatever value it had before.
			if (valoreCalcolato < 0) segno = 1;
			// min and max are inherited bounds and the comparison is strict, so a value equal to
			// min or max still counts as coherent; a negative value can raise both segno and
			// coerente.
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		} catch (ArithmeticException e) {
			// Only ArithmeticException is caught; any other exception from sommaMetodo or the
			// count getter leaves through the throws clause. On failure the value becomes 0.0,
			// calcolabile and coerente are raised and segno is left as it was.
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Same numerator as formula1_740, but the count is clamped with max(1.0, n) instead of shifted
	 * by one: 60000 with 4 gives 60 / 4 = 15, and a count of 0 gives 60 / 1 = 60.
	 */
	protected void formula1_760() throws Exception {
		try {
			valoreCalcolato = sommaMetodo("getValoreAggiunto") / 1000 / max(1.0, getNumeroAddetti760());
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Numerator is getRicaviEdilizia minus getCv_1, F00602, F01501 and F01601, plus F00702.
	 * Dividing once by (getNumAdd740_17 + 1) * 1000 equals dividing by 1000 and then by the
	 * shifted count. Example: numerator 90000 with count 2 gives 90000 / 3000 = 30.
	 */
	protected void formula2_740() throws Exception {
		try {
			valoreCalcolato = (sommaMetodo("getRicaviEdilizia") - sommaMetodo("getCv_1") - sommaCampo("F00602")
					+ sommaCampo("F00702") - sommaCampo("F01501") - sommaCampo("F01601"))
					/ ((sommaMetodo("getNumAdd740_17") + 1) * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Same numerator as formula2_740; the count from getNumAdd750760_17 is clamped to at least 1,
	 * so count 2 gives 90000 / 2000 = 45 and count 0 gives 90000 / 1000 = 90.
	 */
	protected void formula2_760() throws Exception {
		try {
			valoreCalcolato = (sommaMetodo("getRicaviEdilizia") - sommaMetodo("getCv_1") - sommaCampo("F00602")
					+ sommaCampo("F00702") - sommaCampo("F01501") - sommaCampo("F01601"))
					/ (max(1.0, sommaMetodo("getNumAdd750760_17")) * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * The D fields cancel: D05601 and D03101 are added in the second group and subtracted inside
	 * the last one, and D05501 and D03001 the other way round. Algebraically the numerator is
	 * F00101 + F00201 - F00202 + F00701 - F00601 - F01201 - F01401 + F01301 - F01501 - F01601;
	 * editing a D term in only one place would break the cancellation. The divisor is
	 * (getNumAdd740_17 + 1) * 1000.
	 */
	protected void formula3_740() throws Exception {
		try {
			valoreCalcolato = (sommaCampo("F00101") + sommaCampo("F00201") - sommaCampo("F00202")
					+ (sommaCampo("D05601") + sommaCampo("D03101"))
					- (sommaCampo("D05501") + sommaCampo("D03001"))
					+ (sommaCampo("F00701") - sommaCampo("F00601"))
					- (sommaCampo("F01201") - sommaCampo("D05501") - sommaCampo("D03001")
					+ sommaCampo("F01401") - sommaCampo("F01301") + sommaCampo("D05601") + sommaCampo("D03101")
					+ sommaCampo("F01501") + sommaCampo("F01601")))
					/ ((sommaMetodo("getNumAdd740_17") + 1) * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Same numerator as formula3_740, including the cancelling D fields; the divisor is max(1.0,
	 * getNumAdd750760_17) * 1000.
	 */
	protected void formula3_760() throws Exception {
		try {
			valoreCalcolato = (sommaCampo("F00101") + sommaCampo("F00201") - sommaCampo("F00202")
					+ (sommaCampo("D05601") + sommaCampo("D03101"))
					- (sommaCampo("D05501") + sommaCampo("D03001"))
					+ (sommaCampo("F00701") - sommaCampo("F00601"))
					- (sommaCampo("F01201") - sommaCampo("D05501") - sommaCampo("D03001")
					+ sommaCampo("F01401") - sommaCampo("F01301") + sommaCampo("D05601") + sommaCampo("D03101")
					+ sommaCampo("F01501") + sommaCampo("F01601")))
					/ (max(1.0, sommaMetodo("getNumAdd750760_17")) * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Computes (getValoreAggiuntoSM13U + F00801 - getCvAggi) / 1000 / (getNumAdd740_13SM13U + 1).
	 * Example: 30000 + 6000 - 12000 = 24000, and with count 3 the result is 24 / 4 = 6.
	 */
	protected void formula4_740() throws Exception {
		try {
			valoreCalcolato = (sommaMetodo("getValoreAggiuntoSM13U") + sommaCampo("F00801") - sommaMetodo("getCvAggi")) / 1000
					/ (sommaMetodo("getNumAdd740_13SM13U") + 1);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Same numerator as formula4_740 with the count clamped at 1 rather than shifted: 24000 with
	 * count 3 gives 24 / 3 = 8.
	 */
	protected void formula4_760() throws Exception {
		try {
			valoreCalcolato = (sommaMetodo("getValoreAggiuntoSM13U") + sommaCampo("F00801") - sommaMetodo("getCvAggi")) / 1000
					/ max(1.0, sommaMetodo("getNumAdd750760_13SM13U"));
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Divides getValoreAggiuntoSM80U by 1000 and then by getNumAdd740_SM80U + 1.
	 */
	protected void formula5_740() throws Exception {
		try {
			valoreCalcolato = sommaMetodo("getValoreAggiuntoSM80U") / 1000 / (sommaMetodo("getNumAdd740_SM80U") + 1);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * The count from getNumAdd750760_SM80U is used as is: a count of 0 gives an infinite quotient,
	 * or NaN when the numerator is also 0, and the check below turns either into the 0.0
	 * non-calculable result.
	 */
	protected void formula5_760() throws Exception {
		try {
			valoreCalcolato = sommaMetodo("getValoreAggiuntoSM80U") / 1000 / sommaMetodo("getNumAdd750760_SM80U");
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Divides getValoreAggiuntoSM81U by 1000 and then by getNumAdd740_13 + 1.
	 */
	protected void formula6_740() throws Exception {
		try {
			valoreCalcolato = sommaMetodo("getValoreAggiuntoSM81U") / 1000 / (sommaMetodo("getNumAdd740_13") + 1);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Divides by getNumAdd750760_13 without +1 or clamp, so a zero count follows the catch path.
	 */
	protected void formula6_760() throws Exception {
		try {
			valoreCalcolato = sommaMetodo("getValoreAggiuntoSM81U") / 1000 / sommaMetodo("getNumAdd750760_13");
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Numerator getValoreAggiuntoSM85U; the divisor reuses formula4_740's count
	 * getNumAdd740_13SM13U, shifted by one and multiplied by 1000 in a single term.
	 */
	protected void formula7_740() throws Exception {
		try {
			valoreCalcolato = sommaMetodo("getValoreAggiuntoSM85U") / ((sommaMetodo("getNumAdd740_13SM13U") + 1) * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Divides by getNumAdd750760_13SM13U * 1000 with no shift or clamp; a zero count produces the
	 * non-calculable result.
	 */
	protected void formula7_760() throws Exception {
		try {
			valoreCalcolato = sommaMetodo("getValoreAggiuntoSM85U") / (sommaMetodo("getNumAdd750760_13SM13U") * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Divides getValoreAggiunto by 1000 and then directly by getNumAdd740_tg44u, with no +1; a
	 * zero count goes to the catch.
	 */
	protected void formula8_740() throws Exception {
		try {
			valoreCalcolato = sommaMetodo("getValoreAggiunto") / 1000 / sommaMetodo("getNumAdd740_tg44u");
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Same as formula8_740 but with the getNumAdd750760_tg44u count, also unguarded.
	 */
	protected void formula8_760() throws Exception {
		try {
			valoreCalcolato = sommaMetodo("getValoreAggiunto") / 1000 / sommaMetodo("getNumAdd750760_tg44u");
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Computes getValoreAggiunto2005 / 1000 / getNumAdd2005, where sommaMetodo receives an
	 * argument array of Integer 5 and 1 for the count getter. Example: 48000 with count 4 gives 48
	 * / 4 = 12. The count has no shift or clamp.
	 */
	protected void formula1F_740() throws Exception {
		try {
			valoreCalcolato = sommaMetodo("getValoreAggiunto2005") / 1000
				/ sommaMetodo("getNumAdd2005",
					new Object[] { new Integer(5), new Integer(1) });
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Same as formula1F_740 but passes Integer 6 and 1 to getNumAdd2005.
	 */
	protected void formula1F_760() throws Exception {
		try {
			valoreCalcolato = sommaMetodo("getValoreAggiunto2005") / 1000
				/ sommaMetodo("getNumAdd2005",
					new Object[] { new Integer(6), new Integer(1) });
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Same numerator as formula1F_740; the count call receives Integer 5 and 3.
	 */
	protected void formula1G_740() throws Exception {
		try {
			valoreCalcolato = sommaMetodo("getValoreAggiunto2005") / 1000
				/ sommaMetodo("getNumAdd2005",
					new Object[] { new Integer(5), new Integer(3) });
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Same numerator again; the count call receives Integer 6 and 3, without a clamp.
	 */
	protected void formula1G_760() throws Exception {
		try {
			valoreCalcolato = sommaMetodo("getValoreAggiunto2005") / 1000
				/ sommaMetodo("getNumAdd2005",
					new Object[] { new Integer(6), new Integer(3) });
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Like formula1G_740 but the numerator is getValoreAggiunto, the getter formula1_740 uses,
	 * instead of getValoreAggiunto2005; the count call receives 5 and 3.
	 */
	protected void formula1H_740() throws Exception {
		try {
			valoreCalcolato = sommaMetodo("getValoreAggiunto") / 1000
				/ sommaMetodo("getNumAdd2005",
					new Object[] { new Integer(5), new Integer(3) });
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Like formula1G_760 with getValoreAggiunto as numerator; the count call receives 6 and 3 and
	 * is unguarded.
	 */
	protected void formula1H_760() throws Exception {
		try {
			valoreCalcolato = sommaMetodo("getValoreAggiunto") / 1000
				/ sommaMetodo("getNumAdd2005",
					new Object[] { new Integer(6), new Integer(3) });
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Same numerator as formula1F_740; the count call receives Integer 5 and 2.
	 */
	protected void formula1I_740() throws Exception {
		try {
			valoreCalcolato = sommaMetodo("getValoreAggiunto2005") / 1000
				/ sommaMetodo("getNumAdd2005",
					new Object[] { new Integer(5), new Integer(2) });
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Same numerator; the count call receives Integer 6 and 2, with no clamp.
	 */
	protected void formula1I_760() throws Exception {
		try {
			valoreCalcolato = sommaMetodo("getValoreAggiunto2005") / 1000
				/ sommaMetodo("getNumAdd2005",
					new Object[] { new Integer(6), new Integer(2) });
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Has formula4's shape built on the 2005 Aggi getters: (getValoreAggiunto2005Aggi + F00801 -
	 * getCvAggi) / (getNumAdd2005Aggi(5,3) * 1000). There is no +1, so a zero count goes to the
	 * catch. Example: 24000 with count 2 gives 24000 / 2000 = 12.
	 */
	protected void formula1M_740() throws Exception {
		try {
			valoreCalcolato = (sommaMetodo("getValoreAggiunto2005Aggi") + sommaCampo("F00801")
				- sommaMetodo("getCvAggi"))
				/ (sommaMetodo("getNumAdd2005Aggi",
						new Object[] { new Integer(5), new Integer(3) }) * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Same numerator as formula1M_740; Math.max clamps the (6,3) count to at least 1 before
	 * multiplying by 1000, so a count of 0.5 is treated as 1.
	 */
	protected void formula1M_760() throws Exception {
		try {
			valoreCalcolato = (sommaMetodo("getValoreAggiunto2005Aggi") + sommaCampo("F00801")
				- sommaMetodo("getCvAggi"))
				/ (Math.max(
					sommaMetodo("getNumAdd2005Aggi",
						new Object[] { new Integer(6), new Integer(3) }),
					1.0) * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Regrouped, the numerator equals formula2's: getRicaviEdilizia - getCv_1 - F01501 - F00602 +
	 * F00702 - F01601. The divisor is getNumAdd2005(5,1) * 1000 without a guard.
	 */
	protected void formula1N_740() throws Exception {
		try {
			// A zero or negative revenue sum is rejected before any division, giving 0.0 with
			// calcolabile and coerente raised instead of a negative value with segno set;
			// getRicaviEdilizia is summed again for the numerator below.
			if (sommaMetodo("getRicaviEdilizia") <= 0)
				throw new ArithmeticException();
			// F00702 is subtracted inside costi, so it ends up raising the numerator.
			double costi = (sommaMetodo("getCv_1") + sommaCampo("F01501")
				+ sommaCampo("F00602") - sommaCampo("F00702"));
			valoreCalcolato = (sommaMetodo("getRicaviEdilizia") - costi - sommaCampo("F01601"))
				/ (sommaMetodo("getNumAdd2005",
						new Object[] { new Integer(5), new Integer(1) }) * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Same revenue guard and numerator as formula1N_740; the (6,1) count is clamped to at least 1,
	 * so a zero count divides by 1000 only.
	 */
	protected void formula1N_760() throws Exception {
		try {
			if (sommaMetodo("getRicaviEdilizia") <= 0)
				throw new ArithmeticException();
			double costi = (sommaMetodo("getCv_1") + sommaCampo("F01501")
				+ sommaCampo("F00602") - sommaCampo("F00702"));
			valoreCalcolato = (sommaMetodo("getRicaviEdilizia") - costi - sommaCampo("F01601"))
				/ (Math.max(
					sommaMetodo("getNumAdd2005",
						new Object[] { new Integer(6), new Integer(1) }),
					1.0) * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * getCv_1 is floored at zero so a negative cost cannot raise the numerator: -500 counts as 0.
	 * The result is (getRicavi - costi - F01601) / (getNumAdd2005(5,3) * 1000), with an unguarded
	 * count.
	 */
	protected void formula1P_740() throws Exception {
		try {
			double costi = max(
				sommaMetodo("getCv_1"),
				0.0)
				+ sommaCampo("F01501");
			valoreCalcolato = (sommaMetodo("getRicavi") - costi - sommaCampo("F01601"))
				/ (sommaMetodo("getNumAdd2005",
					new Object[] { new Integer(5), new Integer(3) }) * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Same zero-floored cost and numerator as formula1P_740; the (6,3) count is clamped to at
	 * least 1.
	 */
	protected void formula1P_760() throws Exception {
		try {
			double costi = max(
				sommaMetodo("getCv_1"),
				0.0)
				+ sommaCampo("F01501");
			valoreCalcolato = (sommaMetodo("getRicavi") - costi - sommaCampo("F01601"))
				/ (Math.max(
					sommaMetodo("getNumAdd2005",
						new Object[] { new Integer(6), new Integer(3) }),
					1.0) * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Computes (getRicavi + D01401 - max(0, getCvProd_1) - F00201) / (getNumAdd2005(5,1) * 1000);
	 * a negative getCvProd_1 counts as 0 and the count is unguarded.
	 */
	protected void formula1Q_740() throws Exception {
		try {
			valoreCalcolato = (sommaMetodo("getRicavi") + sommaCampo("D01401")
				- max(0.0, sommaMetodo("getCvProd_1")) - sommaCampo("F00201"))
				/ (sommaMetodo("getNumAdd2005",
					new Object[] { new Integer(5), new Integer(1) }) * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Same as formula1Q_740 except that it subtracts F01601 rather than F00201 and passes 6 and 1
	 * to the count; the count is still unguarded.
	 */
	protected void formula1Q_760() throws Exception {
		try {
			valoreCalcolato = (sommaMetodo("getRicavi") + sommaCampo("D01401")
				- max(0.0, sommaMetodo("getCvProd_1")) - sommaCampo("F01601"))
				/ (sommaMetodo("getNumAdd2005",
					new Object[] { new Integer(6), new Integer(1) }) * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Same numerator as formula1P_740, written as one expression. Example: revenue 100000, getCv_1
	 * -2000 floored to 0, F01501 10000 and F01601 6000 give 84000; with count 4 the result is
	 * 84000 / 4000 = 21.
	 */
	protected void formula1R_740() throws Exception {
		try {
			valoreCalcolato = (sommaMetodo("getRicavi") - max(sommaMetodo("getCv_1"), 0.0) - sommaCampo("F01501") - sommaCampo("F01601"))
					/ (sommaMetodo("getNumAdd2005",
						new Object[] { new Integer(5), new Integer(3) }) * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Same numerator as formula1R_740 with the (6,3) count; unlike formula1P_760 the count has no
	 * clamp, so zero reaches the catch.
	 */
	protected void formula1R_760() throws Exception {
		try {
			valoreCalcolato = (sommaMetodo("getRicavi") - max(sommaMetodo("getCv_1"), 0.0) - sommaCampo("F01501") - sommaCampo("F01601"))
					/ (sommaMetodo("getNumAdd2005",
						new Object[] { new Integer(6), new Integer(3) }) * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Its divisor comes from the A… fields rather than a count getter, and a floor at 1 means it
	 * never reaches zero.
	 */
	protected void formula1T_740() throws Exception {
		try {
			// getCvProd2005 is subtracted as summed, with no zero floor, together with F01601.
			double ricaviNetti = sommaMetodo("getRicavi") - sommaMetodo("getCvProd2005") - sommaCampo("F01601");
			// The /312 applies only to the parenthesised sum and the /100 only to the four-field
			// sum. Example: A00101 to A00901 summing 624 with A01901 0 give 2, A01001 is 1, and
			// A01202 to A01502 summing 200 give 2, so divisore = 1 + 2 + 1 + 2 = 6.
			double divisore = 1.0 + (sommaCampo("A00101") + sommaCampo("A00201") + sommaCampo("A00301")
				+ sommaCampo("A00401") + sommaCampo("A00501") + sommaCampo("A00601") + sommaCampo("A00701")
				+ sommaCampo("A00801") + sommaCampo("A00901") - sommaCampo("A01901")) / 312
				+ sommaCampo("A01001") + (sommaCampo("A01202") + sommaCampo("A01302") + sommaCampo("A01402") + sommaCampo("A01502")) / 100;
			// Keeps negative fields (for example A01901 above the other sum) from shrinking or
			// flipping the divisor; a NaN divisore fails this comparison, stays NaN and is caught
			// by the check below.
			if (divisore < 1)
				divisore = 1;
			valoreCalcolato = (ricaviNetti / (divisore * 1000));
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Unlike formula1T_740, there is no leading 1.0, the five fields A01302 to A01702 are the ones
	 * divided by 100, A01801 is added, and F00201 rather than F01601 is subtracted from revenue.
	 * With all A fields at 0 the floor gives divisore 1, so the result is the net revenue divided
	 * by 1000.
	 */
	protected void formula1T_760() throws Exception {
		try {
			double ricaviNetti = sommaMetodo("getRicavi") - sommaMetodo("getCvProd2005") - sommaCampo("F00201");
			double divisore = (sommaCampo("A00101") + sommaCampo("A00201") + sommaCampo("A00301") + sommaCampo("A00401")
				+ sommaCampo("A00501") + sommaCampo("A00601") + sommaCampo("A00701") + sommaCampo("A00801")
				+ sommaCampo("A00901") - sommaCampo("A01901")) / 312 + sommaCampo("A01001")
				+ (sommaCampo("A01302") + sommaCampo("A01402") + sommaCampo("A01502") + sommaCampo("A01602") + sommaCampo("A01702")) / 100
				+ sommaCampo("A01801");
			if (divisore < 1)
				divisore = 1;
			valoreCalcolato = (ricaviNetti / (divisore * 1000));
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Worker equivalents are the A00101–A00401 sum over 312 plus (1 + A00501 + percentage fields /
	 * 100) weighted by getPonderazione. Example: 312 gives 1, and (1 + 1 + 100/100) * 0.5 = 1.5,
	 * so divisore is 2.5. Nothing floors divisore, so zero sums with a zero weight produce an
	 * infinite or NaN quotient and the catch path.
	 */
	protected void formula1U_740() throws Exception {
		try {
			double divisore = (sommaCampo("A00101") + sommaCampo("A00201") + sommaCampo("A00301")
				+ sommaCampo("A00401")) / 312
				+ (1 + sommaCampo("A00501") + (sommaCampo("A00702") + sommaCampo("A00802")
					+ sommaCampo("A00902") + sommaCampo("A01002")) / 100)
				* sommaMetodo("getPonderazione");
			// Divisor and 1000 are multiplied first, so 50000 over 2.5 gives 50000 / 2500 = 20.
			valoreCalcolato = sommaMetodo("getValoreAggiunto2005") / (divisore * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Differs from formula1U_740: the weighted term has no leading 1, uses the five fields A00802
	 * to A01202 as percentages, and adds A01301. The divisor is not floored, so all-zero inputs
	 * lead to the non-calculable result.
	 */
	protected void formula1U_760() throws Exception {
		try {
			double divisore = (sommaCampo("A00101") + sommaCampo("A00201") + sommaCampo("A00301") + sommaCampo("A00401")) / 312
				+ (sommaCampo("A00501")
					+ (sommaCampo("A00802") + sommaCampo("A00902") + sommaCampo("A01002") + sommaCampo("A01102") + sommaCampo("A01202")) / 100
					+ sommaCampo("A01301"))
				* sommaMetodo("getPonderazione");
			valoreCalcolato = sommaMetodo("getValoreAggiunto2005") / (divisore * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Loads calcolo.ValAdd by name at run time; if it is not found the stack trace is printed and
	 * null is returned instead of an exception being propagated.
	 */
	@Override
	protected Class getClassIndice() {
		try {
			return Class.forName("calcolo.ValAdd");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns a fixed label that does not depend on the computed value or on the flags.
	 */
	public String getDescrizione() {
		return "Valore aggiunto per addetto";
	}

}
