/*
 * Computes a revenue-per-worker index. Each formula method divides a revenue amount by a worker
 * count times 1000 and leaves the result in the inherited valoreCalcolato. Some variants first
 * subtract a cost sum from the revenue, or add a field to it. caricaTabellaFormule fills the
 * inherited tabellaFormule with string arrays. Their keys are an activity code joined with _740 or
 * _750; the first element names one of this class's formula methods, and most entries add a
 * worker-count method name or call text. Every formula sets the same inherited flags: segno for a
 * negative result, coerente for a result outside min..max, and calcolabile plus coerente, with a
 * zero value, when the division gives NaN or infinity.
 */
package calcolo;

/**
 * Indice relativo alla produttività per addetto.
 */
public class ProdAddAS extends IndiceAS {
  
  /**
   * Takes the calculation context and the input values and hands both to IndiceAS before anything
   * else runs.
   */
  public ProdAddAS(CalcoloAS calcoloAS, double[] valori) {
    super(calcoloAS, valori);
    // The index is computed during construction, so a new instance already carries its result and
    // flags. Whatever calcolaIndice reads must be ready once super returns.
    calcolaIndice();
  }
  
  protected void caricaTabellaFormule() {
    // The table is emptied first so that a second load replaces every entry instead of mixing with
    // earlier ones.
    tabellaFormule.clear();
    // Each activity code gets two keys, one ending in _740 and one in _750. The value's first
    // element is a formula method name and the second a worker-count method name.
    tabellaFormule.put("SD03U" + _740, new String[] {"formula1_740", "getNumAdd740_17"});
    // The _750 key points at the _760 formula methods, which divide by getNumeroAddetti760 with no
    // +1. The _740 methods divide by getNumeroAddetti740 plus one.
    tabellaFormule.put("SD03U" + _750, new String[] {"formula1_760", "getNumAdd750760_17"});
    
    // SD10A is the only code here routed to formula2, which subtracts the getCv_1 sum from revenue
    // before dividing.
    tabellaFormule.put("SD10A" + _740, new String[] {"formula2_740", "getNumAdd740_17"});
    tabellaFormule.put("SD10A" + _750, new String[] {"formula2_760", "getNumAdd750760_17"});
    
    // SD24A, like SD30U and SD49U further down, pairs formula1 with the _18 count getters rather
    // than _17 or _13.
    tabellaFormule.put("SD24A" + _740, new String[] {"formula1_740", "getNumAdd740_18"});
    tabellaFormule.put("SD24A" + _750, new String[] {"formula1_760", "getNumAdd750760_18"});
    
    tabellaFormule.put("SG72B" + _740, new String[] {"formula1_740", "getNumAdd740_17"});
    tabellaFormule.put("SG72B" + _750, new String[] {"formula1_760", "getNumAdd750760_17"});
    
    // SG73A keeps formula1 but names its own count getters, one for each key suffix.
    tabellaFormule.put("SG73A" + _740, new String[] {"formula1_740", "getNumAddProf740Sg73a"});
    tabellaFormule.put("SG73A" + _750, new String[] {"formula1_760", "getNumAddProf750760Sg73a"});
    
    // From here most SG and SM codes use formula1 with the _13 count getters.
    tabellaFormule.put("SG88U" + _740, new String[] {"formula1_740", "getNumAdd740_13"});
    tabellaFormule.put("SG88U" + _750, new String[] {"formula1_760", "getNumAdd750760_13"});
    
    tabellaFormule.put("SG89U" + _740, new String[] {"formula1_740", "getNumAdd740_17"});
    tabellaFormule.put("SG89U" + _750, new String[] {"formula1_760", "getNumAdd750760_17"});
    
    tabellaFormule.put("SM11A" + _740, new String[] {"formula1_740", "getNumAdd740_13"});
    tabellaFormule.put("SM11A" + _750, new String[] {"formula1_760", "getNumAdd750760_13"});
    
    tabellaFormule.put("SM12U" + _740, new String[] {"formula1_740", "getNumAdd740_13"});
    tabellaFormule.put("SM12U" + _750, new String[] {"formula1_760", "getNumAdd750760_13"});
    
    tabellaFormule.put("SM14U" + _740, new String[] {"formula1_740", "getNumAdd740_13"});
    tabellaFormule.put("SM14U" + _750, new String[] {"formula1_760", "getNumAdd750760_13"});
    
    tabellaFormule.put("SM15B" + _740, new String[] {"formula1_740", "getNumAdd740_13"});
    tabellaFormule.put("SM15B" + _750, new String[] {"formula1_760", "getNumAdd750760_13"});
    
    tabellaFormule.put("SM17U" + _740, new String[] {"formula1_740", "getNumAdd740_13"});
    tabellaFormule.put("SM17U" + _750, new String[] {"formula1_760", "getNumAdd750760_13"});
    
    tabellaFormule.put("SM18A" + _740, new String[] {"formula1_740", "getNumAdd740_13"});
    tabellaFormule.put("SM18A" + _750, new String[] {"formula1_760", "getNumAdd750760_13"});
    
    tabellaFormule.put("SM21A" + _740, new String[] {"formula1_740", "getNumAdd740_13"});
    tabellaFormule.put("SM21A" + _750, new String[] {"formula1_760", "getNumAdd750760_13"});
    
    tabellaFormule.put("SM21B" + _740, new String[] {"formula1_740", "getNumAdd740_13"});
    tabellaFormule.put("SM21B" + _750, new String[] {"formula1_760", "getNumAdd750760_13"});
    
    tabellaFormule.put("SM21C" + _740, new String[] {"formula1_740", "getNumAdd740_13"});
    tabellaFormule.put("SM21C" + _750, new String[] {"formula1_760", "getNumAdd750760_13"});
    
    tabellaFormule.put("SM21D" + _740, new String[] {"formula1_740", "getNumAdd740_13"});
    tabellaFormule.put("SM21D" + _750, new String[] {"formula1_760", "getNumAdd750760_13"});
    
    tabellaFormule.put("SM21E" + _740, new String[] {"formula1_740", "getNumAdd740_13"});
    tabellaFormule.put("SM21E" + _750, new String[] {"formula1_760", "getNumAdd750760_13"});
    
    tabellaFormule.put("SM21F" + _740, new String[] {"formula1_740", "getNumAdd740_13"});
    tabellaFormule.put("SM21F" + _750, new String[] {"formula1_760", "getNumAdd750760_13"});
    
    tabellaFormule.put("SM25A" + _740, new String[] {"formula1_740", "getNumAdd740_13"});
    tabellaFormule.put("SM25A" + _750, new String[] {"formula1_760", "getNumAdd750760_13"});
    
    tabellaFormule.put("SM25B" + _740, new String[] {"formula1_740", "getNumAdd740_13"});
    tabellaFormule.put("SM25B" + _750, new String[] {"formula1_760", "getNumAdd750760_13"});
    
    tabellaFormule.put("SM26U" + _740, new String[] {"formula1_740", "getNumAdd740_13"});
    tabellaFormule.put("SM26U" + _750, new String[] {"formula1_760", "getNumAdd750760_13"});
    
    tabellaFormule.put("SM30U" + _740, new String[] {"formula1_740", "getNumAdd740_13"});
    tabellaFormule.put("SM30U" + _750, new String[] {"formula1_760", "getNumAdd750760_13"});
    
    tabellaFormule.put("SM32U" + _740, new String[] {"formula1_740", "getNumAdd740_13"});
    tabellaFormule.put("SM32U" + _750, new String[] {"formula1_760", "getNumAdd750760_13"});
    
    tabellaFormule.put("SM35U" + _740, new String[] {"formula1_740", "getNumAdd740_13"});
    tabellaFormule.put("SM35U" + _750, new String[] {"formula1_760", "getNumAdd750760_13"});
    
    tabellaFormule.put("SD30U" + _740, new String[] {"formula1_740", "getNumAdd740_18"});
    tabellaFormule.put("SD30U" + _750, new String[] {"formula1_760", "getNumAdd750760_18"});
    
    tabellaFormule.put("SM39U" + _740, new String[] {"formula1_740", "getNumAdd740_13"});
    tabellaFormule.put("SM39U" + _750, new String[] {"formula1_760", "getNumAdd750760_13"});
    
    tabellaFormule.put("SM42U" + _740, new String[] {"formula1_740", "getNumAdd740_13"});
    tabellaFormule.put("SM42U" + _750, new String[] {"formula1_760", "getNumAdd750760_13"});
    
    tabellaFormule.put("SM43U" + _740, new String[] {"formula1_740", "getNumAdd740_13"});
    tabellaFormule.put("SM43U" + _750, new String[] {"formula1_760", "getNumAdd750760_13"});
    
    tabellaFormule.put("SM44U" + _740, new String[] {"formula1_740", "getNumAdd740_13"});
    tabellaFormule.put("SM44U" + _750, new String[] {"formula1_760", "getNumAdd750760_13"});
    
    tabellaFormule.put("SM45U" + _740, new String[] {"formula1_740", "getNumAdd740_13"});
    tabellaFormule.put("SM45U" + _750, new String[] {"formula1_760", "getNumAdd750760_13"});
    
    tabellaFormule.put("SM48U" + _740, new String[] {"formula1_740", "getNumAdd740_13"});
    tabellaFormule.put("SM48U" + _750, new String[] {"formula1_760", "getNumAdd750760_13"});
    
    // SM40B stores only a formula name, with no count getter: formula6 reads its count from
    // getNumeroAddettiPonderati_*_SM04B directly.
    tabellaFormule.put("SM40B" + _740, new String[] {"formula6_740"});
    tabellaFormule.put("SM40B" + _750, new String[] {"formula6_760"});
    
    tabellaFormule.put("SM47U" + _740, new String[] {"formula1_740", "getNumAdd740_13"});
    tabellaFormule.put("SM47U" + _750, new String[] {"formula1_760", "getNumAdd750760_13"});
    
    tabellaFormule.put("SM86U" + _740, new String[] {"formula1_740", "getNumAdd740_13"});
    tabellaFormule.put("SM86U" + _750, new String[] {"formula1_760", "getNumAdd750760_13"});
    
    tabellaFormule.put("SD49U" + _740, new String[] {"formula1_740", "getNumAdd740_18"});
    tabellaFormule.put("SD49U" + _750, new String[] {"formula1_760", "getNumAdd750760_18"});
    
    tabellaFormule.put("TM01U" + _740, new String[] {"formula1_740", "getNumAdd740_13"});
    tabellaFormule.put("TM01U" + _750, new String[] {"formula1_760", "getNumAdd750760_13"});
    
    tabellaFormule.put("TM02U" + _740, new String[] {"formula1_740", "getNumAdd740_13"});
    tabellaFormule.put("TM02U" + _750, new String[] {"formula1_760", "getNumAdd750760_13"});
    
    tabellaFormule.put("TM05U" + _740, new String[] {"formula1_740", "getNumAdd740_13"});
    tabellaFormule.put("TM05U" + _750, new String[] {"formula1_760", "getNumAdd750760_13"});
    
    // From here the _750 keys name _750 formula methods, not _760 ones. The second element is
    // call-like text whose arguments differ between the PF and PNF variants.
    tabellaFormule.put("TG75U" + _740, new String[] {"formula14_740", "getNumAdd2005(PF, A01)"});
    tabellaFormule.put("TG75U" + _750, new String[] {"formula14_750", "getNumAdd2005(PNF, A01)"});
    
    // These codes use formula12. Its _740 and _750 methods pass the arguments 5 and 6
    // respectively, each with 3, to getNumAdd2005.
    tabellaFormule.put("TM09A" + _740, new String[] {"formula12_740", "getNumAdd2005(PF, A03)"});
    tabellaFormule.put("TM09A" + _750, new String[] {"formula12_750", "getNumAdd2005(PNF, A03)"});
    
    tabellaFormule.put("TM09B" + _740, new String[] {"formula12_740", "getNumAdd2005(PF, A03)"});
    tabellaFormule.put("TM09B" + _750, new String[] {"formula12_750", "getNumAdd2005(PNF, A03)"});
    
    tabellaFormule.put("TM10U" + _740, new String[] {"formula12_740", "getNumAdd2005(PF, A03)"});
    tabellaFormule.put("TM10U" + _750, new String[] {"formula12_750", "getNumAdd2005(PNF, A03)"});
    
    tabellaFormule.put("TM27A" + _740, new String[] {"formula12_740", "getNumAdd2005(PF, A03)"});
    tabellaFormule.put("TM27A" + _750, new String[] {"formula12_750", "getNumAdd2005(PNF, A03)"});
    
    tabellaFormule.put("TM27B" + _740, new String[] {"formula12_740", "getNumAdd2005(PF, A03)"});
    tabellaFormule.put("TM27B" + _750, new String[] {"formula12_750", "getNumAdd2005(PNF, A03)"});
    
    tabellaFormule.put("TM28U" + _740, new String[] {"formula12_740", "getNumAdd2005(PF, A03)"});
    tabellaFormule.put("TM28U" + _750, new String[] {"formula12_750", "getNumAdd2005(PNF, A03)"});
    
    tabellaFormule.put("TM03A" + _740, new String[] {"formula12_740", "getNumAdd2005(PF, A03)"});
    tabellaFormule.put("TM03A" + _750, new String[] {"formula12_750", "getNumAdd2005(PNF, A03)"});
    
    tabellaFormule.put("TM03B" + _740, new String[] {"formula12_740", "getNumAdd2005(PF, A03)"});
    tabellaFormule.put("TM03B" + _750, new String[] {"formula12_750", "getNumAdd2005(PNF, A03)"});
    
    tabellaFormule.put("TM03C" + _740, new String[] {"formula12_740", "getNumAdd2005(PF, A03)"});
    tabellaFormule.put("TM03C" + _750, new String[] {"formula12_750", "getNumAdd2005(PNF, A03)"});
    
    tabellaFormule.put("TM03D" + _740, new String[] {"formula12_740", "getNumAdd2005(PF, A03)"});
    tabellaFormule.put("TM03D" + _750, new String[] {"formula12_750", "getNumAdd2005(PNF, A03)"});
    
    tabellaFormule.put("TM06B" + _740, new String[] {"formula12_740", "getNumAdd2005(PF, A03)"});
    tabellaFormule.put("TM06B" + _750, new String[] {"formula12_750", "getNumAdd2005(PNF, A03)"});
    
    tabellaFormule.put("TM07U" + _740, new String[] {"formula12_740", "getNumAdd2005(PF, A03)"});
    tabellaFormule.put("TM07U" + _750, new String[] {"formula12_750", "getNumAdd2005(PNF, A03)"});
    
    tabellaFormule.put("TM08U" + _740, new String[] {"formula12_740", "getNumAdd2005(PF, A03)"});
    tabellaFormule.put("TM08U" + _750, new String[] {"formula12_750", "getNumAdd2005(PNF, A03)"});
    
    tabellaFormule.put("TM15A" + _740, new String[] {"formula12_740", "getNumAdd2005(PF, A03)"});
    tabellaFormule.put("TM15A" + _750, new String[] {"formula12_750", "getNumAdd2005(PNF, A03)"});
    
    tabellaFormule.put("TM16U" + _740, new String[] {"formula12_740", "getNumAdd2005(PF, A03)"});
    tabellaFormule.put("TM16U" + _750, new String[] {"formula12_750", "getNumAdd2005(PNF, A03)"});
    
    tabellaFormule.put("TM40A" + _740, new String[] {"formula12_740", "getNumAdd2005(PF, A03)"});
    tabellaFormule.put("TM40A" + _750, new String[] {"formula12_750", "getNumAdd2005(PNF, A03)"});
    
    // The formula13 entries pair with the getNumAdd2005Aggi text. formula13 itself divides by
    // getNumAdd2005 after adding F00801 to revenue and subtracting the getCvAggi sum.
    tabellaFormule.put("TM20U" + _740, new String[] {"formula13_740", "getNumAdd2005Aggi(PF, A03)"});
    tabellaFormule.put("TM20U" + _750, new String[] {"formula13_750", "getNumAdd2005Aggi(PNF, A03)"});
    
    tabellaFormule.put("TM06A" + _740, new String[] {"formula13_740", "getNumAdd2005Aggi(PF, A03)"});
    tabellaFormule.put("TM06A" + _750, new String[] {"formula13_750", "getNumAdd2005Aggi(PNF, A03)"});
    
    // TM04U names formula15, which builds its worker count from A-fields and D00101 instead of
    // calling the named getter.
    tabellaFormule.put("TM04U" + _740, new String[] {"formula15_740", "getNumAdd2005Aggi(PF, A03)"});
    tabellaFormule.put("TM04U" + _750, new String[] {"formula15_750", "getNumAdd2005Aggi(PNF, A03)"});
    
    tabellaFormule.put("TM35U" + _740, new String[] {"formula12_740", "getNumAdd2005(PF, A03)"});
    tabellaFormule.put("TM35U" + _750, new String[] {"formula12_750", "getNumAdd2005(PNF, A03)"});
    
    tabellaFormule.put("TM21E" + _740, new String[] {"formula1"});
    tabellaFormule.put("TM21E" + _750, new String[] {"formula1"});
    
    tabellaFormule.put("TM30U" + _740, new String[] {"formula12_740", "getNumAdd2005(PF, A03)"});
    tabellaFormule.put("TM30U" + _750, new String[] {"formula12_750", "getNumAdd2005(PNF, A03)"});
    
    tabellaFormule.put("TM32U" + _740, new String[] {"formula12_740", "getNumAdd2005(PF, A03)"});
    tabellaFormule.put("TM32U" + _750, new String[] {"formula12_750", "getNumAdd2005(PNF, A03)"});
    
    tabellaFormule.put("TM15B" + _740, new String[] {"formula12_740", "getNumAdd2005(PF, A03)"});
    tabellaFormule.put("TM15B" + _750, new String[] {"formula12_750", "getNumAdd2005(PNF, A03)"});
    
    tabellaFormule.put("TM12U" + _740, new String[] {"formula13_740", "getNumAdd2005Aggi(PF, A03)"});
    tabellaFormule.put("TM12U" + _750, new String[] {"formula13_750", "getNumAdd2005Aggi(PNF, A03)"});
  }
  
  /**
   * Revenue per worker in thousands, with one extra worker added. For example, 120000 revenue and
   * 2 workers gives 120000 / ((2 + 1) * 1000) = 40.
   */
  protected void formula1_740() throws Exception {
    try {
      // The +1 keeps the denominator at 1000 when the count is zero, so a zero count still
      // produces a value.
      valoreCalcolato = sommaMetodo("getRicavi") / ((getNumeroAddetti740() + 1) * 1000);
      // Floating-point division by zero gives Infinity or NaN instead of throwing. This check
      // routes those results into the same catch branch as a real arithmetic error.
      if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
        throw new ArithmeticException();
      // A negative result is kept as the index value but flagged through segno.
      if ( valoreCalcolato < 0 )
        segno = 1;
      // Values equal to min or max pass. Only values strictly below min or above max mark the
      // index as not coherent.
      if ( valoreCalcolato < min || valoreCalcolato > max )
        coerente = 1;

    } catch (ArithmeticException ae) {
      // On failure the value is zeroed and the result is flagged both as not computable and as not
      // coherent, so callers see both flags together.
      valoreCalcolato = 0;
      calcolabile = 1;
      coerente = 1;
    }
  }
  
  /**
   * Same ratio as formula1_740 but with no +1. With 120000 revenue and 2 workers the result is
   * 120000 / 2000 = 60.
   */
  protected void formula1_760() throws Exception {
    try {
      // A zero count makes the denominator zero, which the check below turns into the
      // not-computable branch, unlike the _740 form.
      valoreCalcolato = sommaMetodo("getRicavi") / (getNumeroAddetti760() * 1000);
      if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
        throw new ArithmeticException();
      if ( valoreCalcolato < 0 )
        segno = 1;
      if ( valoreCalcolato < min || valoreCalcolato > max )
        coerente = 1;

    } catch (ArithmeticException ae) {
      valoreCalcolato = 0;
      calcolabile = 1;
      coerente = 1;
    }
  }
  
  /**
   * Revenue minus the getCv_1 sum, per worker plus one, in thousands.
   */
  protected void formula2_740() throws Exception {
    try {
      // Example: 150000 revenue less 30000 costs with 3 workers gives 120000 / 4000 = 30. Costs
      // above revenue give a negative value, which sets segno.
      valoreCalcolato = (sommaMetodo("getRicavi") - sommaMetodo("getCv_1")) /
          ((getNumeroAddetti740() + 1) * 1000);
      if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
        throw new ArithmeticException();
      if ( valoreCalcolato < 0 )
        segno = 1;
      if ( valoreCalcolato < min || valoreCalcolato > max )
        coerente = 1;

    } catch (ArithmeticException ae) {
      valoreCalcolato = 0;
      calcolabile = 1;
      coerente = 1;
    }
  }
  
  protected void formula2_760() throws Exception {
    try {
      // No +1 here, so a zero worker count leads to the not-computable branch. With the same
      // figures, 120000 / 3000 = 40.
      valoreCalcolato = (sommaMetodo("getRicavi") - sommaMetodo("getCv_1")) / (getNumeroAddetti760() * 1000);
      if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
        throw new ArithmeticException();
      if ( valoreCalcolato < 0 )
        segno = 1;
      if ( valoreCalcolato < min || valoreCalcolato > max )
        coerente = 1;

    } catch (ArithmeticException ae) {
      valoreCalcolato = 0;
      calcolabile = 1;
      coerente = 1;
    }
  }
  
  /**
   * Divides by a weighted worker count and adds nothing to it, so a zero weighted count makes the
   * result infinite or NaN.
   */
  protected void formula3_740() throws Exception {
    try {
      valoreCalcolato = sommaMetodo("getRicavi") / (getNumeroAddettiPonderati_740() * 1000);
      if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
        throw new ArithmeticException();
      if ( valoreCalcolato < 0 )
        segno = 1;
      if ( valoreCalcolato < min || valoreCalcolato > max )
        coerente = 1;

    } catch (ArithmeticException ae) {
      valoreCalcolato = 0;
      calcolabile = 1;
      coerente = 1;
    }
  }
  
  /**
   * The _760 counterpart of formula3_740, reading getNumeroAddettiPonderati_760 instead.
   */
  protected void formula3_760() throws Exception {
    try {
      valoreCalcolato = sommaMetodo("getRicavi") / (getNumeroAddettiPonderati_760() * 1000);
      if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
        throw new ArithmeticException();
      if ( valoreCalcolato < 0 )
        segno = 1;
      if ( valoreCalcolato < min || valoreCalcolato > max )
        coerente = 1;

    } catch (ArithmeticException ae) {
      valoreCalcolato = 0;
      calcolabile = 1;
      coerente = 1;
    }
  }
  
  protected void formula4_740() throws Exception {
    try {
      // The +1 is applied inside max, so the divisor is at least 1000. A count of 2 gives 3000; a
      // count of -0.5 gives 0.5, raised to 1 by max.
      valoreCalcolato = sommaMetodo("getRicavi") / ((max(1.0,
          getNumeroAddettiFarmacie_740() + 1) * 1000));
      if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
        throw new ArithmeticException();
      if ( valoreCalcolato < 0 )
        segno = 1;
      if ( valoreCalcolato < min || valoreCalcolato > max )
        coerente = 1;

    } catch (ArithmeticException ae) {
      valoreCalcolato = 0;
      calcolabile = 1;
      coerente = 1;
    }
  }  
  
  protected void formula4_760() throws Exception {
    try {
      // Here max applies to the bare count, so a count below 1 is raised to 1 and the divisor
      // never drops under 1000. A count of 4 gives 4000.
      valoreCalcolato = sommaMetodo("getRicavi") / ((max(1.0,
          getNumeroAddettiFarmacie_760())) * 1000);
      if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
        throw new ArithmeticException();
      if ( valoreCalcolato < 0 )
        segno = 1;
      if ( valoreCalcolato < min || valoreCalcolato > max )
        coerente = 1;

    } catch (ArithmeticException ae) {
      valoreCalcolato = 0;
      calcolabile = 1;
      coerente = 1;
    }
  }  
  
  protected void formula5_740() throws Exception {
    try {
      // Same shape as formula1_740 but with the getRicaviEdilizia sum as revenue.
      valoreCalcolato = sommaMetodo("getRicaviEdilizia") / ((getNumeroAddetti740() + 1) * 1000);
      if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
        throw new ArithmeticException();
      if ( valoreCalcolato < 0 )
        segno = 1;
      if ( valoreCalcolato < min || valoreCalcolato > max )
        coerente = 1;

    } catch (ArithmeticException ae) {
      valoreCalcolato = 0;
      calcolabile = 1;
      coerente = 1;
    }
  }  
  
  protected void formula5_760() throws Exception {
    try {
      // The _760 edilizia variant, with no +1, so zero workers end in the catch branch.
      valoreCalcolato = sommaMetodo("getRicaviEdilizia") / (getNumeroAddetti760() * 1000);
      if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
        throw new ArithmeticException();
      if ( valoreCalcolato < 0 )
        segno = 1;
      if ( valoreCalcolato < min || valoreCalcolato > max )
        coerente = 1;

    } catch (ArithmeticException ae) {
      valoreCalcolato = 0;
      calcolabile = 1;
      coerente = 1;
    }
  }
  
  protected void formula6_740() throws Exception {
    try {
      // Uses the SM04B-specific weighted count. A zero count yields infinity or NaN and so the
      // not-computable flags.
      valoreCalcolato = sommaMetodo("getRicavi") / (getNumeroAddettiPonderati_740_SM04B() * 1000);
      if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
        throw new ArithmeticException();
      if ( valoreCalcolato < 0 )
        segno = 1;
      if ( valoreCalcolato < min || valoreCalcolato > max )
        coerente = 1;

    } catch (ArithmeticException ae) {
      valoreCalcolato = 0;
      calcolabile = 1;
      coerente = 1;
    }
  }  
  
  protected void formula6_760() throws Exception {
    try {
      // Same as formula6_740 but with the _760 weighted count.
      valoreCalcolato = sommaMetodo("getRicavi") / (getNumeroAddettiPonderati_760_SM04B() * 1000);
      if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
        throw new ArithmeticException();
      if ( valoreCalcolato < 0 )
        segno = 1;
      if ( valoreCalcolato < min || valoreCalcolato > max )
        coerente = 1;

    } catch (ArithmeticException ae) {
      valoreCalcolato = 0;
      calcolabile = 1;
      coerente = 1;
    }
  }  
  
  protected void formula12_740() throws Exception {
    try {
      // The worker count comes from summing getNumAdd2005 called with the arguments 5 and 3.
      // Example: 90000 revenue over a summed count of 3 gives 30.
      valoreCalcolato = sommaMetodo("getRicavi") /
          (sommaMetodo("getNumAdd2005", 
              new Object[] {new Integer(5), new Integer(3)}) * 1000);
      if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
        throw new ArithmeticException();
      if ( valoreCalcolato < 0 )
        segno = 1;
      if ( valoreCalcolato < min || valoreCalcolato > max )
        coerente = 1;

    } catch (ArithmeticException ae) {
      valoreCalcolato = 0;
      calcolabile = 1;
      coerente = 1;
    }
  }  
  
  protected void formula12_750() throws Exception {
    try {
      // Differs from formula12_740 only in passing 6 instead of 5 as the first getNumAdd2005
      // argument.
      valoreCalcolato = sommaMetodo("getRicavi") /
          (sommaMetodo("getNumAdd2005", 
              new Object[] {new Integer(6), new Integer(3)}) * 1000);
      if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
        throw new ArithmeticException();
      if ( valoreCalcolato < 0 )
        segno = 1;
      if ( valoreCalcolato < min || valoreCalcolato > max )
        coerente = 1;

    } catch (ArithmeticException ae) {
      valoreCalcolato = 0;
      calcolabile = 1;
      coerente = 1;
    }
  }  
  
  protected void formula13_740() throws Exception {
    try {
      // The numerator adds field F00801 to revenue and subtracts the getCvAggi sum. For instance,
      // 100000 + 20000 - 40000 = 80000 over 2 workers gives 40.
      valoreCalcolato = (sommaMetodo("getRicavi") + sommaCampo("F00801") - sommaMetodo("getCvAggi")) /
          (sommaMetodo("getNumAdd2005", 
              new Object[] {new Integer(5), new Integer(3)}) * 1000);
      if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
        throw new ArithmeticException();
      if ( valoreCalcolato < 0 )
        segno = 1;
      if ( valoreCalcolato < min || valoreCalcolato > max )
        coerente = 1;

    } catch (ArithmeticException ae) {
      valoreCalcolato = 0;
      calcolabile = 1;
      coerente = 1;
    }
  }  
  
  protected void formula13_750() throws Exception {
    try {
      // Same numerator as formula13_740, with 6 instead of 5 as the first getNumAdd2005 argument.
      valoreCalcolato = (sommaMetodo("getRicavi") + sommaCampo("F00801") - sommaMetodo("getCvAggi")) /
          (sommaMetodo("getNumAdd2005", 
              new Object[] {new Integer(6), new Integer(3)}) * 1000);
      if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
        throw new ArithmeticException();
      if ( valoreCalcolato < 0 )
        segno = 1;
      if ( valoreCalcolato < min || valoreCalcolato > max )
        coerente = 1;

    } catch (ArithmeticException ae) {
      valoreCalcolato = 0;
      calcolabile = 1;
      coerente = 1;
    }
  }  
  
  protected void formula14_740() throws Exception {
    try {
      // The guard reads getRicaviEdilizia() directly, while the numerator uses the sommaMetodo
      // sum. Zero or negative edilizia revenue goes straight to the not-computable branch, so
      // segno is never set on this path.
      if (getRicaviEdilizia() <= 0)
        throw new ArithmeticException();
      
      // The count uses the arguments 5 and 1, unlike the 5 and 3 of formula12 and formula13.
      valoreCalcolato = sommaMetodo("getRicaviEdilizia") /
          (sommaMetodo("getNumAdd2005", 
              new Object[] {new Integer(5), new Integer(1)}) * 1000);
      if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
        throw new ArithmeticException();
      
      if ( valoreCalcolato < 0 )
        segno = 1;
      if ( valoreCalcolato < min || valoreCalcolato > max )
        coerente = 1;

    } catch (ArithmeticException ae) {
      valoreCalcolato = 0;
      calcolabile = 1;
      coerente = 1;
    }
  }  
  
  protected void formula14_750() throws Exception {
    try {
      // Same guard as formula14_740. The count below passes 6 and 1.
      if (getRicaviEdilizia() <= 0)
        throw new ArithmeticException();
      valoreCalcolato = sommaMetodo("getRicaviEdilizia") /
          (sommaMetodo("getNumAdd2005", 
              new Object[] {new Integer(6), new Integer(1)}) * 1000);
      if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
        throw new ArithmeticException();
      if ( valoreCalcolato < 0 )
        segno = 1;
      if ( valoreCalcolato < min || valoreCalcolato > max )
        coerente = 1;

    } catch (ArithmeticException ae) {
      valoreCalcolato = 0;
      calcolabile = 1;
      coerente = 1;
    }
  }  
  
  protected void formula15_740() throws Exception {
    try {
      // Starts from 1, adds the A00101..A00401 sum divided by 312 and A00501, then adds the
      // A00702..A01002 sum divided by 100. Example: 624, 1 and 200 give 1 + 2 + 1 + 2 = 6.
      double numerazioneAddetti_760 = 1 + (sommaCampo("A00101") + sommaCampo("A00201") + sommaCampo("A00301") + sommaCampo("A00401"))
                                                  / 312 + sommaCampo("A00501") + (sommaCampo("A00702") + sommaCampo("A00802")
                                                  + sommaCampo("A00902") + sommaCampo("A01002")) / 100;
      
      // Resets the inherited index so the loop visits every entry of getCalcoliTotale from the
      // first one.
      indiceCalcolo = 0;
      // getDoubleValue is called with the same key on each pass while only indiceCalcolo changes.
      // After the loop the index equals the list size.
      while (indiceCalcolo < calcoloAS.getCalcoliTotale().size()) {
        if ((getDoubleValue("D00101") == 1) || (getDoubleValue("D00101") == 2))
          numerazioneAddetti_760--;
        indiceCalcolo++;
      }
      
      // max keeps the divisor at no less than 1000 even after the decrements. With 100000 revenue
      // and a count of 4, the result is 100000 / 4000 = 25.
      valoreCalcolato = sommaMetodo("getRicavi") / (max(numerazioneAddetti_760, 1) * 1000);
      if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
        throw new ArithmeticException();
      if ( valoreCalcolato < 0 )
        segno = 1;
      if ( valoreCalcolato < min || valoreCalcolato > max )
        coerente = 1;

    } catch (ArithmeticException ae) {
      valoreCalcolato = 0;
      calcolabile = 1;
      coerente = 1;
    }
	catch (Exception e) {
      valoreCalcolato = 0;
      calcolabile = 1;
      coerente = 1;
	}
  }  
  
  protected void formula15_750() throws Exception {
    try {
      // Unlike the _740 form, there is no leading 1. A00702 is left out, the percentage sum runs
      // A00802..A01202, and A01301 is added as whole workers.
      double numerazioneAddetti_760 = (sommaCampo("A00101") + sommaCampo("A00201") + sommaCampo("A00301") + sommaCampo("A00401"))
                                                    / 312 + sommaCampo("A00501") + ((sommaCampo("A00802") + sommaCampo("A00902")
                                                    + sommaCampo("A01002") + sommaCampo("A01102") + sommaCampo("A01202")) / 100 + sommaCampo("A01301"));

      // The same D00101 pass as in formula15_740: one worker is subtracted for each entry whose
      // value is 1 or 2.
      indiceCalcolo = 0;
      while (indiceCalcolo < calcoloAS.getCalcoliTotale().size()) {
        if ((getDoubleValue("D00101") == 1) || (getDoubleValue("D00101") == 2))
          numerazioneAddetti_760--;
        indiceCalcolo++;
      }      
      
      // Because there is no leading 1, the max floor matters more here. A count that reaches zero
      // or goes negative is treated as 1, giving a divisor of 1000.
      valoreCalcolato = sommaMetodo("getRicavi") / (max(numerazioneAddetti_760, 1) * 1000);
      if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
        throw new ArithmeticException();
      if ( valoreCalcolato < 0 )
        segno = 1;
      if ( valoreCalcolato < min || valoreCalcolato > max )
        coerente = 1;

    } catch (ArithmeticException ae) {
      valoreCalcolato = 0;
      calcolabile = 1;
      coerente = 1;
    }
	catch (Exception e) {
      valoreCalcolato = 0;
      calcolabile = 1;
      coerente = 1;
	}
  }  
  
  /**
   * Loads calcolo.ProdAdd by name. If that class cannot be found, the stack trace is printed and
   * null is returned, so callers must handle a null Class.
   */
  protected Class getClassIndice() {
    try {
      return Class.forName("calcolo.ProdAdd");
    }
    catch (ClassNotFoundException cnfe) {
      cnfe.printStackTrace();
    }
    return null;
  }
  
  /**
   * Fixed display label for this index, independent of which formula was used.
   */
  public String getDescrizione() {
    return "Produttivita' per addetto";
  }

}
