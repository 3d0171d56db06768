/*
 * ValAdd picks and runs one index formula while it is being constructed. After Indice's
 * constructor runs, it fills a table that maps a study code plus a declaration-model suffix to a
 * method name, looks up the entry for the current Calcolo, and invokes that method by reflection.
 * Each formula divides an amount, built from inherited getters and getDoubleValue fields, by a
 * getNumAdd… count times 1000 or by a computed weight, and stores the result in the inherited
 * valoreCalcolato. It then sets the inherited flags segno to 1 for a negative result and coerente
 * to 1 for a result outside min..max. Inside each formula, a NaN or infinite result, an
 * ArithmeticException, or a non-positive building revenue where checked stores 0 and sets
 * calcolabile and coerente to 1. Nothing here resets those fields, so callers read the outcome
 * from the inherited state once construction ends.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Hashtable;

//=================================================================
public class ValAdd extends Indice
{

  /**
   * Lookup from study code plus suffix to the name of a no-argument formula method. It is filled
   * once by caricaTabellaFormule and read once in the constructor. Instance field initializers run
   * right after super(c) returns and before the rest of the constructor body, so the Hashtable
   * already exists when it is filled. It is a raw Hashtable whose keys and values are all Strings,
   * so the value is cast back to String on lookup.
   */
  private Hashtable tabellaFormule=new Hashtable();

  //-------------------------------------------------------------------------
  public ValAdd (Calcolo c)
  {
    // Must come first. Everything the lookup and the formulas read but this class does not declare
    // belongs to Indice or its ancestors: modelloDichiarazione, _740, _750, min, max, calcolo, the
    // result fields and the getters.
    super(c);
    // The table has to be filled before the lookup on the next statement. For a key that was never
    // put, get returns null and no formula runs.
    caricaTabellaFormule();
    try
    {
      // getClass().toString() gives "class " followed by the class name, and substring(6) strips
      // those six characters so Class.forName receives the plain name, e.g. "calcolo.ValAdd". The
      // key is the study code followed by modelloDichiarazione; for example "SG38U" with the _740
      // suffix resolves to "formula2_740". getDeclaredMethod finds that protected no-arg method
      // because it is declared in this class, and invoke runs it on this instance. A study code
      // missing from the table makes get return null, and getDeclaredMethod then throws
      // NullPointerException.
      Class.forName(getClass().toString().substring(6)).getDeclaredMethod( (String)tabellaFormule.get( new StringBuffer().append(c.getCodiceStudio()).append(modelloDichiarazione).toString() ) , new Class[0]).invoke(this,new Object[0]);
    }
    catch(Exception e)
    {
      // Any failure is logged and swallowed, so the constructor still completes and the result
      // fields keep the values they already had. This covers an unknown key, a missing method, or
      // a non-arithmetic exception raised inside a formula and wrapped by invoke.
      // ArithmeticException never arrives here, because each formula catches it itself.
      MetodiUtili.logEccezioni(e);
    }
  }

  //-------------------------------------------------------------------------
  private void caricaTabellaFormule ()
  {
    // Every study code gets two entries: code plus _740 names a *_740 method, and code plus _750
    // names the matching *_760 method. No key is built with a 760 suffix, so "SG67U" plus _750
    // resolves to formula1_760. Hashtable.put replaces an existing value, so if a key is entered
    // twice the later entry wins.
    tabellaFormule.put( new StringBuffer().append("SG67U").append(_740).toString(), "formula1_740");
    tabellaFormule.put( new StringBuffer().append("SG67U").append(_750).toString(), "formula1_760");
    tabellaFormule.put( new StringBuffer().append("SM11B").append(_740).toString(), "formula1_740");
    tabellaFormule.put( new StringBuffer().append("SM11B").append(_750).toString(), "formula1_760");
    tabellaFormule.put( new StringBuffer().append("SM18B").append(_740).toString(), "formula1_740");
    tabellaFormule.put( new StringBuffer().append("SM18B").append(_750).toString(), "formula1_760");
    tabellaFormule.put( new StringBuffer().append("SM22A").append(_740).toString(), "formula1_740");
    tabellaFormule.put( new StringBuffer().append("SM22A").append(_750).toString(), "formula1_760");
    tabellaFormule.put( new StringBuffer().append("SM22B").append(_740).toString(), "formula1_740");
    tabellaFormule.put( new StringBuffer().append("SM22B").append(_750).toString(), "formula1_760");
    tabellaFormule.put( new StringBuffer().append("SM22C").append(_740).toString(), "formula1_740");
    tabellaFormule.put( new StringBuffer().append("SM22C").append(_750).toString(), "formula1_760");
    tabellaFormule.put( new StringBuffer().append("SM24U").append(_740).toString(), "formula1_740");
    tabellaFormule.put( new StringBuffer().append("SM24U").append(_750).toString(), "formula1_760");
    tabellaFormule.put( new StringBuffer().append("SM36U").append(_740).toString(), "formula1_740");
    tabellaFormule.put( new StringBuffer().append("SM36U").append(_750).toString(), "formula1_760");
    tabellaFormule.put( new StringBuffer().append("SM37U").append(_740).toString(), "formula1_740");
    tabellaFormule.put( new StringBuffer().append("SM37U").append(_750).toString(), "formula1_760");
    tabellaFormule.put( new StringBuffer().append("SM31U").append(_740).toString(), "formula1_740");
    tabellaFormule.put( new StringBuffer().append("SM31U").append(_750).toString(), "formula1_760");
    tabellaFormule.put( new StringBuffer().append("SM23U").append(_740).toString(), "formula1_740");
    tabellaFormule.put( new StringBuffer().append("SM23U").append(_750).toString(), "formula1_760");
    // SG77U, SG79U and SG81U use formula5. Its divisor is the getNumAdd…_17 count times 1000,
    // rather than the _13 count used by formula1, formula1E and formula2.
    tabellaFormule.put( new StringBuffer().append("SG77U").append(_740).toString(), "formula5_740");
    tabellaFormule.put( new StringBuffer().append("SG77U").append(_750).toString(), "formula5_760");
    tabellaFormule.put( new StringBuffer().append("SG38U").append(_740).toString(), "formula2_740");
    tabellaFormule.put( new StringBuffer().append("SG38U").append(_750).toString(), "formula2_760");
    tabellaFormule.put( new StringBuffer().append("SG40U").append(_740).toString(), "formula3_740");
    tabellaFormule.put( new StringBuffer().append("SG40U").append(_750).toString(), "formula3_760");
    tabellaFormule.put( new StringBuffer().append("SG42U").append(_740).toString(), "formula1E_740");
    tabellaFormule.put( new StringBuffer().append("SG42U").append(_750).toString(), "formula1E_760");
    tabellaFormule.put( new StringBuffer().append("SG55U").append(_740).toString(), "formula2_740");
    tabellaFormule.put( new StringBuffer().append("SG55U").append(_750).toString(), "formula2_760");
    tabellaFormule.put( new StringBuffer().append("SM13U").append(_740).toString(), "formula9_740");
    tabellaFormule.put( new StringBuffer().append("SM13U").append(_750).toString(), "formula9_760");
    tabellaFormule.put( new StringBuffer().append("SG79U").append(_740).toString(), "formula5_740");
    tabellaFormule.put( new StringBuffer().append("SG79U").append(_750).toString(), "formula5_760");
    tabellaFormule.put( new StringBuffer().append("SG76U").append(_740).toString(), "formula1E_740");
    tabellaFormule.put( new StringBuffer().append("SG76U").append(_750).toString(), "formula1E_760");
    tabellaFormule.put( new StringBuffer().append("SG83U").append(_740).toString(), "formula1E_740");
    tabellaFormule.put( new StringBuffer().append("SG83U").append(_750).toString(), "formula1E_760");
    tabellaFormule.put( new StringBuffer().append("SG85U").append(_740).toString(), "formula1E_740");
    tabellaFormule.put( new StringBuffer().append("SG85U").append(_750).toString(), "formula1E_760");
    tabellaFormule.put( new StringBuffer().append("SM34U").append(_740).toString(), "formula1E_740");
    tabellaFormule.put( new StringBuffer().append("SM34U").append(_750).toString(), "formula1E_760");
    tabellaFormule.put( new StringBuffer().append("SG81U").append(_740).toString(), "formula5_740");
    tabellaFormule.put( new StringBuffer().append("SG81U").append(_750).toString(), "formula5_760");
    tabellaFormule.put( new StringBuffer().append("SM33U").append(_740).toString(), "formula1E_740");
    tabellaFormule.put( new StringBuffer().append("SM33U").append(_750).toString(), "formula1E_760");
    tabellaFormule.put( new StringBuffer().append("SG48U").append(_740).toString(), "formula2_740");
    tabellaFormule.put( new StringBuffer().append("SG48U").append(_750).toString(), "formula2_760");
    tabellaFormule.put( new StringBuffer().append("SG52U").append(_740).toString(), "formula6_740");
    tabellaFormule.put( new StringBuffer().append("SG52U").append(_750).toString(), "formula6_760");
    tabellaFormule.put( new StringBuffer().append("SG54U").append(_740).toString(), "formula1E_740");
    tabellaFormule.put( new StringBuffer().append("SG54U").append(_750).toString(), "formula1E_760");
    tabellaFormule.put( new StringBuffer().append("SM46U").append(_740).toString(), "formula2_740");
    tabellaFormule.put( new StringBuffer().append("SM46U").append(_750).toString(), "formula2_760");
    tabellaFormule.put( new StringBuffer().append("SG69U").append(_740).toString(), "formula8_740");
    tabellaFormule.put( new StringBuffer().append("SG69U").append(_750).toString(), "formula8_760");
    tabellaFormule.put( new StringBuffer().append("SG78U").append(_740).toString(), "formula2_740");
    tabellaFormule.put( new StringBuffer().append("SG78U").append(_750).toString(), "formula2_760");
    tabellaFormule.put( new StringBuffer().append("SM82U").append(_740).toString(), "formula2_740");
    tabellaFormule.put( new StringBuffer().append("SM82U").append(_750).toString(), "formula2_760");
    tabellaFormule.put( new StringBuffer().append("SM83U").append(_740).toString(), "formula1E_740");
    tabellaFormule.put( new StringBuffer().append("SM83U").append(_750).toString(), "formula1E_760");
    
    // From here most TD codes resolve to formula1I (getValoreAggiunto2005 over getNumAdd2005 with
    // second argument 2). TD12U, TD14U and the TD0x/TD10B codes below map to formula1E, formula1T,
    // formula1F or formula1G instead.
    tabellaFormule.put( new StringBuffer().append("TD36U").append(_740).toString(), "formula1I_740");
    tabellaFormule.put( new StringBuffer().append("TD36U").append(_750).toString(), "formula1I_760");
    tabellaFormule.put( new StringBuffer().append("TD24U").append(_740).toString(), "formula1I_740");
    tabellaFormule.put( new StringBuffer().append("TD24U").append(_750).toString(), "formula1I_760");
    tabellaFormule.put( new StringBuffer().append("TD25U").append(_740).toString(), "formula1I_740");
    tabellaFormule.put( new StringBuffer().append("TD25U").append(_750).toString(), "formula1I_760");
    tabellaFormule.put( new StringBuffer().append("TD27U").append(_740).toString(), "formula1I_740");
    tabellaFormule.put( new StringBuffer().append("TD27U").append(_750).toString(), "formula1I_760");
    
    // TM codes resolve to formula1R, except TM29U and TM19U further down, which use formula1H.
    tabellaFormule.put( new StringBuffer().append("TM36U").append(_740).toString(), "formula1R_740");
    tabellaFormule.put( new StringBuffer().append("TM36U").append(_750).toString(), "formula1R_760");
    tabellaFormule.put( new StringBuffer().append("TM22A").append(_740).toString(), "formula1R_740");
    tabellaFormule.put( new StringBuffer().append("TM22A").append(_750).toString(), "formula1R_760");
    tabellaFormule.put( new StringBuffer().append("TM18A").append(_740).toString(), "formula1R_740");
    tabellaFormule.put( new StringBuffer().append("TM18A").append(_750).toString(), "formula1R_760");
    tabellaFormule.put( new StringBuffer().append("TM21A").append(_740).toString(), "formula1R_740");
    tabellaFormule.put( new StringBuffer().append("TM21A").append(_750).toString(), "formula1R_760");
    tabellaFormule.put( new StringBuffer().append("TM21B").append(_740).toString(), "formula1R_740");
    tabellaFormule.put( new StringBuffer().append("TM21B").append(_750).toString(), "formula1R_760");
    tabellaFormule.put( new StringBuffer().append("TM21C").append(_740).toString(), "formula1R_740");
    tabellaFormule.put( new StringBuffer().append("TM21C").append(_750).toString(), "formula1R_760");
    tabellaFormule.put( new StringBuffer().append("TM21D").append(_740).toString(), "formula1R_740");
    tabellaFormule.put( new StringBuffer().append("TM21D").append(_750).toString(), "formula1R_760");
    tabellaFormule.put( new StringBuffer().append("TM21E").append(_740).toString(), "formula1R_740");
    tabellaFormule.put( new StringBuffer().append("TM21E").append(_750).toString(), "formula1R_760");
    // TM25B is put again further down with the same two method names, so the repeated put leaves
    // the mapping unchanged.
    tabellaFormule.put( new StringBuffer().append("TM25B").append(_740).toString(), "formula1R_740");
    tabellaFormule.put( new StringBuffer().append("TM25B").append(_750).toString(), "formula1R_760");
    
    // SM81U, SM85U and SM80U each get their own formula (11, 12 and 10), and each of these reads a
    // value-added getter specific to that code.
    tabellaFormule.put( new StringBuffer().append("SM81U").append(_740).toString(), "formula11_740");
    tabellaFormule.put( new StringBuffer().append("SM81U").append(_750).toString(), "formula11_760");
    tabellaFormule.put( new StringBuffer().append("SM41U").append(_740).toString(), "formula2_740");
    tabellaFormule.put( new StringBuffer().append("SM41U").append(_750).toString(), "formula2_760");
    tabellaFormule.put( new StringBuffer().append("SM85U").append(_740).toString(), "formula12_740");
    tabellaFormule.put( new StringBuffer().append("SM85U").append(_750).toString(), "formula12_760");
    tabellaFormule.put( new StringBuffer().append("SM84U").append(_740).toString(), "formula2_740");
    tabellaFormule.put( new StringBuffer().append("SM84U").append(_750).toString(), "formula2_760");
    tabellaFormule.put( new StringBuffer().append("SG95U").append(_740).toString(), "formula1E_740");
    tabellaFormule.put( new StringBuffer().append("SG95U").append(_750).toString(), "formula1E_760");
    tabellaFormule.put( new StringBuffer().append("SM80U").append(_740).toString(), "formula10_740");
    tabellaFormule.put( new StringBuffer().append("SM80U").append(_750).toString(), "formula10_760");
    tabellaFormule.put( new StringBuffer().append("SD45U").append(_740).toString(), "formula6_740");
    tabellaFormule.put( new StringBuffer().append("SD45U").append(_750).toString(), "formula6_760");
    tabellaFormule.put( new StringBuffer().append("SG90U").append(_740).toString(), "formula2_740");
    tabellaFormule.put( new StringBuffer().append("SG90U").append(_750).toString(), "formula2_760");
    tabellaFormule.put( new StringBuffer().append("SG94U").append(_740).toString(), "formula13_740");
    tabellaFormule.put( new StringBuffer().append("SG94U").append(_750).toString(), "formula13_760");
    tabellaFormule.put( new StringBuffer().append("SD48U").append(_740).toString(), "formula6_740");
    tabellaFormule.put( new StringBuffer().append("SD48U").append(_750).toString(), "formula6_760");
    
    // The TG61 variants and TD12U all share formula1E: plain getValoreAggiunto divided by 1000 and
    // then by the _13 count, with no rescaling of the bounds.
    tabellaFormule.put(new StringBuffer().append("TG61A").append(_740).toString(),"formula1E_740");
    tabellaFormule.put(new StringBuffer().append("TG61A").append(_750).toString(),"formula1E_760");
    tabellaFormule.put(new StringBuffer().append("TG61F").append(_740).toString(),"formula1E_740");
    tabellaFormule.put(new StringBuffer().append("TG61F").append(_750).toString(),"formula1E_760");
    tabellaFormule.put(new StringBuffer().append("TG61H").append(_740).toString(),"formula1E_740");
    tabellaFormule.put(new StringBuffer().append("TG61H").append(_750).toString(),"formula1E_760");
    tabellaFormule.put(new StringBuffer().append("TG61B").append(_740).toString(),"formula1E_740");
    tabellaFormule.put(new StringBuffer().append("TG61B").append(_750).toString(),"formula1E_760");
    tabellaFormule.put(new StringBuffer().append("TG61C").append(_740).toString(),"formula1E_740");
    tabellaFormule.put(new StringBuffer().append("TG61C").append(_750).toString(),"formula1E_760");
    tabellaFormule.put(new StringBuffer().append("TG61E").append(_740).toString(),"formula1E_740");
    tabellaFormule.put(new StringBuffer().append("TG61E").append(_750).toString(),"formula1E_760");
    tabellaFormule.put(new StringBuffer().append("TD12U").append(_740).toString(),"formula1E_740");
    tabellaFormule.put(new StringBuffer().append("TD12U").append(_750).toString(),"formula1E_760");
    tabellaFormule.put(new StringBuffer().append("TG61D").append(_740).toString(),"formula1E_740");
    tabellaFormule.put(new StringBuffer().append("TG61D").append(_750).toString(),"formula1E_760");
    tabellaFormule.put(new StringBuffer().append("TG61G").append(_740).toString(),"formula1E_740");
    tabellaFormule.put(new StringBuffer().append("TG61G").append(_750).toString(),"formula1E_760");
    
    // TG44U is the only code routed to formula14, which uses its own divisor getter
    // getNumAdd…_tg44u.
    tabellaFormule.put(new StringBuffer().append("TG44U").append(_740).toString(),"formula14_740");
    tabellaFormule.put(new StringBuffer().append("TG44U").append(_750).toString(),"formula14_760");
    
    // formula1F and formula1G read the same value added and differ only in the second argument to
    // getNumAdd2005: 1 for formula1F and 3 for formula1G.
    tabellaFormule.put(new StringBuffer().append("TD02U").append(_740).toString(),"formula1F_740");
    tabellaFormule.put(new StringBuffer().append("TD02U").append(_750).toString(),"formula1F_760");
    tabellaFormule.put(new StringBuffer().append("TD01U").append(_740).toString(),"formula1G_740");
    tabellaFormule.put(new StringBuffer().append("TD01U").append(_750).toString(),"formula1G_760");
    tabellaFormule.put(new StringBuffer().append("TD06U").append(_740).toString(),"formula1F_740");
    tabellaFormule.put(new StringBuffer().append("TD06U").append(_750).toString(),"formula1F_760");
    tabellaFormule.put(new StringBuffer().append("TD07A").append(_740).toString(),"formula1F_740");
    tabellaFormule.put(new StringBuffer().append("TD07A").append(_750).toString(),"formula1F_760");
    tabellaFormule.put(new StringBuffer().append("TD07B").append(_740).toString(),"formula1F_740");
    tabellaFormule.put(new StringBuffer().append("TD07B").append(_750).toString(),"formula1F_760");
    tabellaFormule.put(new StringBuffer().append("TD08U").append(_740).toString(),"formula1F_740");
    tabellaFormule.put(new StringBuffer().append("TD08U").append(_750).toString(),"formula1F_760");
    tabellaFormule.put(new StringBuffer().append("TD10B").append(_740).toString(),"formula1F_740");
    tabellaFormule.put(new StringBuffer().append("TD10B").append(_750).toString(),"formula1F_760");

    tabellaFormule.put(new StringBuffer().append("TD16U").append(_740).toString(),"formula1I_740");
    tabellaFormule.put(new StringBuffer().append("TD16U").append(_750).toString(),"formula1I_760");
    tabellaFormule.put(new StringBuffer().append("TD34U").append(_740).toString(),"formula1I_740");
    tabellaFormule.put(new StringBuffer().append("TD34U").append(_750).toString(),"formula1I_760");
    tabellaFormule.put(new StringBuffer().append("TD04A").append(_740).toString(),"formula1F_740");
    tabellaFormule.put(new StringBuffer().append("TD04A").append(_750).toString(),"formula1F_760");
    tabellaFormule.put(new StringBuffer().append("TD04B").append(_740).toString(),"formula1F_740");
    tabellaFormule.put(new StringBuffer().append("TD04B").append(_750).toString(),"formula1F_760");
    tabellaFormule.put(new StringBuffer().append("TD09A").append(_740).toString(),"formula1F_740");
    tabellaFormule.put(new StringBuffer().append("TD09A").append(_750).toString(),"formula1F_760");
    tabellaFormule.put(new StringBuffer().append("TD09B").append(_740).toString(),"formula1F_740");
    tabellaFormule.put(new StringBuffer().append("TD09B").append(_750).toString(),"formula1F_760");

    tabellaFormule.put(new StringBuffer().append("TD19U").append(_740).toString(),"formula1I_740");
    tabellaFormule.put(new StringBuffer().append("TD19U").append(_750).toString(),"formula1I_760");
    tabellaFormule.put(new StringBuffer().append("TD18U").append(_740).toString(),"formula1I_740");
    tabellaFormule.put(new StringBuffer().append("TD18U").append(_750).toString(),"formula1I_760");
    tabellaFormule.put(new StringBuffer().append("TD20U").append(_740).toString(),"formula1I_740");
    tabellaFormule.put(new StringBuffer().append("TD20U").append(_750).toString(),"formula1I_760");
    tabellaFormule.put(new StringBuffer().append("TD32U").append(_740).toString(),"formula1I_740");
    tabellaFormule.put(new StringBuffer().append("TD32U").append(_750).toString(),"formula1I_760");

    // TM29U and TM19U use formula1H, which combines the plain getValoreAggiunto with the
    // getNumAdd2005(…,3) divisor.
    tabellaFormule.put(new StringBuffer().append("TM29U").append(_740).toString(),"formula1H_740");
    tabellaFormule.put(new StringBuffer().append("TM29U").append(_750).toString(),"formula1H_760");
    tabellaFormule.put(new StringBuffer().append("TM19U").append(_740).toString(),"formula1H_740");
    tabellaFormule.put(new StringBuffer().append("TM19U").append(_750).toString(),"formula1H_760");

    tabellaFormule.put(new StringBuffer().append("TG39U").append(_740).toString(),"formula1F_740");
    tabellaFormule.put(new StringBuffer().append("TG39U").append(_750).toString(),"formula1F_760");
    tabellaFormule.put(new StringBuffer().append("TG67U").append(_740).toString(),"formula1G_740");
    tabellaFormule.put(new StringBuffer().append("TG67U").append(_750).toString(),"formula1G_760");

    // TG36U and TG37U use formula1M, the only 2005-based formula that adds getAggi to the
    // numerator.
    tabellaFormule.put(new StringBuffer().append("TG36U").append(_740).toString(),"formula1M_740");
    tabellaFormule.put(new StringBuffer().append("TG36U").append(_750).toString(),"formula1M_760");
    tabellaFormule.put(new StringBuffer().append("TG37U").append(_740).toString(),"formula1M_740");
    tabellaFormule.put(new StringBuffer().append("TG37U").append(_750).toString(),"formula1M_760");

    // TG50U uses formula1N, which is computed only when getRicaviEdilizia is positive.
    tabellaFormule.put(new StringBuffer().append("TG50U").append(_740).toString(),"formula1N_740");
    tabellaFormule.put(new StringBuffer().append("TG50U").append(_750).toString(),"formula1N_760");

    tabellaFormule.put(new StringBuffer().append("TM17U").append(_740).toString(),"formula1R_740");
    tabellaFormule.put(new StringBuffer().append("TM17U").append(_750).toString(),"formula1R_760");

    tabellaFormule.put(new StringBuffer().append("TD29U").append(_740).toString(),"formula1I_740");
    tabellaFormule.put(new StringBuffer().append("TD29U").append(_750).toString(),"formula1I_760");
    tabellaFormule.put(new StringBuffer().append("TD26U").append(_740).toString(),"formula1I_740");
    tabellaFormule.put(new StringBuffer().append("TD26U").append(_750).toString(),"formula1I_760");
    tabellaFormule.put(new StringBuffer().append("TD28U").append(_740).toString(),"formula1I_740");
    tabellaFormule.put(new StringBuffer().append("TD28U").append(_750).toString(),"formula1I_760");

    tabellaFormule.put(new StringBuffer().append("TM37U").append(_740).toString(),"formula1R_740");
    tabellaFormule.put(new StringBuffer().append("TM37U").append(_750).toString(),"formula1R_760");
    tabellaFormule.put(new StringBuffer().append("TM18B").append(_740).toString(),"formula1R_740");
    tabellaFormule.put(new StringBuffer().append("TM18B").append(_750).toString(),"formula1R_760");
    tabellaFormule.put(new StringBuffer().append("TM22C").append(_740).toString(),"formula1R_740");
    tabellaFormule.put(new StringBuffer().append("TM22C").append(_750).toString(),"formula1R_760");

    tabellaFormule.put(new StringBuffer().append("TD47U").append(_740).toString(),"formula1I_740");
    tabellaFormule.put(new StringBuffer().append("TD47U").append(_750).toString(),"formula1I_760");
    // TG72B uses formula1Q and TG60U uses formula1U; no other code resolves to either method.
    tabellaFormule.put(new StringBuffer().append("TG72B").append(_740).toString(),"formula1Q_740");
    tabellaFormule.put(new StringBuffer().append("TG72B").append(_750).toString(),"formula1Q_760");
    tabellaFormule.put(new StringBuffer().append("TG58U").append(_740).toString(),"formula1G_740");
    tabellaFormule.put(new StringBuffer().append("TG58U").append(_750).toString(),"formula1G_760");
    tabellaFormule.put(new StringBuffer().append("TG60U").append(_740).toString(),"formula1U_740");
    tabellaFormule.put(new StringBuffer().append("TG60U").append(_750).toString(),"formula1U_760");
    
    // TD14U uses formula1T, which divides by a weight built from A fields instead of a getNumAdd…
    // count.
    tabellaFormule.put(new StringBuffer().append("TD14U").append(_740).toString(),"formula1T_740");
    tabellaFormule.put(new StringBuffer().append("TD14U").append(_750).toString(),"formula1T_760");
    tabellaFormule.put(new StringBuffer().append("TD03U").append(_740).toString(),"formula1F_740");
    tabellaFormule.put(new StringBuffer().append("TD03U").append(_750).toString(),"formula1F_760");
    tabellaFormule.put(new StringBuffer().append("TD21U").append(_740).toString(),"formula1I_740");
    tabellaFormule.put(new StringBuffer().append("TD21U").append(_750).toString(),"formula1I_760");
    tabellaFormule.put(new StringBuffer().append("TD22U").append(_740).toString(),"formula1I_740");
    tabellaFormule.put(new StringBuffer().append("TD22U").append(_750).toString(),"formula1I_760");
    tabellaFormule.put(new StringBuffer().append("TD33U").append(_740).toString(),"formula1I_740");
    tabellaFormule.put(new StringBuffer().append("TD33U").append(_750).toString(),"formula1I_760");
    tabellaFormule.put(new StringBuffer().append("TD35U").append(_740).toString(),"formula1I_740");
    tabellaFormule.put(new StringBuffer().append("TD35U").append(_750).toString(),"formula1I_760");
    tabellaFormule.put(new StringBuffer().append("TD37U").append(_740).toString(),"formula1I_740");
    tabellaFormule.put(new StringBuffer().append("TD37U").append(_750).toString(),"formula1I_760");
    tabellaFormule.put(new StringBuffer().append("TD38U").append(_740).toString(),"formula1I_740");
    tabellaFormule.put(new StringBuffer().append("TD38U").append(_750).toString(),"formula1I_760");

    tabellaFormule.put(new StringBuffer().append("TM11U").append(_740).toString(),"formula1R_740");
    tabellaFormule.put(new StringBuffer().append("TM11U").append(_750).toString(),"formula1R_760");
    tabellaFormule.put(new StringBuffer().append("TM25A").append(_740).toString(),"formula1R_740");
    tabellaFormule.put(new StringBuffer().append("TM25A").append(_750).toString(),"formula1R_760");
    tabellaFormule.put(new StringBuffer().append("TM25B").append(_740).toString(),"formula1R_740");
    tabellaFormule.put(new StringBuffer().append("TM25B").append(_750).toString(),"formula1R_760");
    tabellaFormule.put(new StringBuffer().append("TM22B").append(_740).toString(),"formula1R_740");
    tabellaFormule.put(new StringBuffer().append("TM22B").append(_750).toString(),"formula1R_760");

  }

  //-------------------------------------------------------------------------
  protected void formula1_740() throws Exception
  {
    // Divides value added by 1000 and then by the getNumAdd740_13 count, and converts the result
    // by 1.93627 exactly as min and max are converted, so both sides of the range test use the
    // same units. Example: getValoreAggiunto()=116176 and a count of 2 give 116176/1000/2=58.088,
    // then 58.088/1.93627≈30.0.
    try
    {
      // The expression is evaluated left to right, so the amount is divided by 1000 first and then
      // by the count. A count of 0 leads to the check on the next line.
      valoreCalcolato=getValoreAggiunto() / 1000 / getNumAdd740_13();
      // A floating-point division by zero yields infinity, or NaN for 0/0, instead of throwing.
      // This check sends such results into the same ArithmeticException handling. It comes before
      // the bound conversion, so when it throws, min and max have not yet been touched.
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      valoreCalcolato=valoreCalcolato/1.93627; //trasformazione in equivalenti full-time
      // min and max are inherited and are converted in place. Every throw point in this method
      // precedes this line, so each bound is divided exactly once per call: either here or in the
      // catch block, never both.
      min=min/1.93627; //trasformazione in equivalenti full-time
      max=max/1.93627; //trasformazione in equivalenti full-time
      // segno and coerente are only ever set to 1 in this class, never back to 0, so any earlier 1
      // is kept.
      if (valoreCalcolato<0) segno=1;
      // The range test is inclusive: a value equal to min or max stays coherent. Example: with
      // converted bounds 20 and 40, 30.0 passes, while 41 or a negative value sets coerente.
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      // The non-computable outcome: the value is forced to 0 and both calcolabile and coerente are
      // set to 1. segno is not touched.
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
      // The bounds are still converted on this path, so whoever reads min and max sees them in the
      // same units whichever path was taken.
      min=min/1.93627; //trasformazione in equivalenti full-time
      max=max/1.93627; //trasformazione in equivalenti full-time
    }
  }

  //-------------------------------------------------------------------------
  protected void formula1_760() throws Exception
  {
    // Same steps as formula1_740, reached through the _750 key. Only the divisor differs: it comes
    // from getNumAdd750760_13.
    try
    {
      valoreCalcolato=getValoreAggiunto() / 1000 / getNumAdd750760_13();
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      valoreCalcolato=valoreCalcolato/1.93627; //trasformazione in equivalenti full-time
      min=min/1.93627; //trasformazione in equivalenti full-time
      max=max/1.93627; //trasformazione in equivalenti full-time
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
      min=min/1.93627; //trasformazione in equivalenti full-time
      max=max/1.93627; //trasformazione in equivalenti full-time
    }
  }
  
//-------------------------------------------------------------------------
protected void formula10_740() throws Exception
  {
    // Uses the SM80U-specific value added and count, with no 1.93627 conversion, so the result is
    // compared with min and max as received. Example: 90000/1000/3=30.
    try
    {
      valoreCalcolato=getValoreAggiuntoSM80U()/ 1000 / getNumAdd740_SM80U();
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula10_760() throws Exception
  {
    // Twin of formula10_740, using getNumAdd750760_SM80U as the divisor.
    try
    {
      valoreCalcolato=getValoreAggiuntoSM80U()/ 1000 / getNumAdd750760_SM80U();
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula11_740() throws Exception
  {
    // SM81U-specific value added over the same _13 count that formula1E uses. Example:
    // 45000/1000/1.5=30.
    try
    {
      valoreCalcolato=getValoreAggiuntoSM81U()/ 1000 / getNumAdd740_13();
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula11_760() throws Exception
  {
    // Twin of formula11_740, using the getNumAdd750760_13 count.
    try
    {
      valoreCalcolato=getValoreAggiuntoSM81U()/ 1000 / getNumAdd750760_13();
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula12_740() throws Exception
  {
    // SM85U value added divided in one step by count times 1000, with the SM13U count getter that
    // formula9 also uses. Example: 60000/(2*1000)=30. A zero count gives infinity or NaN, which
    // the next check catches.
    try
    {
      valoreCalcolato=getValoreAggiuntoSM85U()/ ( getNumAdd740_13SM13U() * 1000 );
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula12_760() throws Exception
  {
    // Twin of formula12_740, with the getNumAdd750760_13SM13U count.
    try
    {
      valoreCalcolato=getValoreAggiuntoSM85U()/ ( getNumAdd750760_13SM13U() * 1000 );
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula13_740() throws Exception
  {
    // Like formula1E_740, but the divisor comes from the _12 count getter. Only SG94U is routed
    // here.
    try
    {
      valoreCalcolato=getValoreAggiunto()/ 1000 / getNumAdd740_12();
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula13_760() throws Exception
  {
    // Twin of formula13_740, with getNumAdd750760_12.
    try
    {
      valoreCalcolato=getValoreAggiunto()/ 1000 / getNumAdd750760_12();
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula14_740() throws Exception
  {
    // Plain value added over the TG44U-specific count times 1000. Example: 90000/(3*1000)=30.
    try
    {
      valoreCalcolato=getValoreAggiunto() / ( getNumAdd740_tg44u() * 1000 );
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula14_760() throws Exception
  {
    // Twin of formula14_740, with getNumAdd750760_tg44u.
    try
    {
      valoreCalcolato=getValoreAggiunto() / ( getNumAdd750760_tg44u() * 1000 );
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula1E_740() throws Exception
  {
    // Same arithmetic as formula1_740 but without the 1.93627 conversion, so the value and the
    // bounds stay in the units they arrive in. Example: 120000/1000/4=30, compared directly with
    // min and max.
    try
    {
      valoreCalcolato=getValoreAggiunto() / 1000 / getNumAdd740_13();
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula1E_760() throws Exception
  {
    // Twin of formula1E_740, dividing by getNumAdd750760_13.
    try
    {
      valoreCalcolato=getValoreAggiunto() / 1000 / getNumAdd750760_13();
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula2_740() throws Exception
  {
    // Same inputs as formula1E_740, but it divides once by count times 1000. Example:
    // 120000/(4*1000)=30, the same figure the two-step division gives.
    try
    {
      valoreCalcolato=getValoreAggiunto()/ ( getNumAdd740_13() * 1000 );
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula2_760() throws Exception
  {
    // Twin of formula2_740, with getNumAdd750760_13.
    try
    {
      valoreCalcolato=getValoreAggiunto()/ ( getNumAdd750760_13() * 1000 );
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula3_740() throws Exception
  {
    // Only a positive getRicaviEdilizia is computed. Zero or a negative value takes the else
    // branch, which stores the same non-computable outcome as the catch block.
    try
    {
      if (getRicaviEdilizia() > 0)
      {
        // Numerator: building revenue minus getCv_1, minus F00602, plus F00702, minus F01501 and
        // F01601, all over the _17 count times 1000. Example:
        // 200000-80000-5000+3000-10000-8000=100000, and with a count of 2 the result is
        // 100000/2000=50.
        valoreCalcolato=( getRicaviEdilizia() - getCv_1() - getDoubleValue("F00602") + getDoubleValue("F00702") - getDoubleValue("F01501") - getDoubleValue("F01601") ) / ( getNumAdd740_17() * 1000 );
        if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
        if (valoreCalcolato<0) segno=1;
        if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
      }
      else
      {
        // The non-positive revenue case: the result is not computed and is flagged like an
        // arithmetic failure.
        valoreCalcolato=0;
        calcolabile=1;
        coerente=1;
      }
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula3_760() throws Exception
  {
    // Twin of formula3_740 with the getNumAdd750760_17 divisor; the revenue guard and the
    // numerator are identical.
    try
    {
      if (getRicaviEdilizia() > 0)
      {
        valoreCalcolato=( getRicaviEdilizia() - getCv_1() - getDoubleValue("F00602") + getDoubleValue("F00702") - getDoubleValue("F01501") - getDoubleValue("F01601") ) / ( getNumAdd750760_17() * 1000 );
        if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
        if (valoreCalcolato<0) segno=1;
        if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
      }
      else
      {
        valoreCalcolato=0;
        calcolabile=1;
        coerente=1;
      }
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula5_740() throws Exception
  {
    // Plain value added over the _17 count times 1000. Example: 150000/(5*1000)=30.
    try
    {
      valoreCalcolato=getValoreAggiunto() / ( getNumAdd740_17() * 1000 );
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula5_760() throws Exception
  {
    // Twin of formula5_740, with getNumAdd750760_17.
    try
    {
      valoreCalcolato=getValoreAggiunto() / ( getNumAdd750760_17() * 1000 );
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula6_740() throws Exception
  {
    // Plain value added over the _18 count times 1000. SG52U, SD45U and SD48U are routed here.
    try
    {
      valoreCalcolato=getValoreAggiunto() / ( getNumAdd740_18() * 1000 );
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula6_760() throws Exception
  {
    // Twin of formula6_740, with getNumAdd750760_18.
    try
    {
      valoreCalcolato=getValoreAggiunto() / ( getNumAdd750760_18() * 1000 );
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula8_740() throws Exception
  {
    // Builds value added from raw fields instead of calling getValoreAggiunto. When the two
    // brackets are expanded, D05601, D03101, D05501 and D03001 appear with matching signs in both
    // and cancel out. That leaves
    // F00101+F00201-F00202+F00701-F00601-F01201-F01401+F01301-F01501-F01601, divided by the _17
    // count times 1000.
    try
    {
      // Example: F00101=150000, F01201=90000 and every other field 0 give
      // (150000-90000)/(2*1000)=30 with a count of 2.
      valoreCalcolato=( ( getDoubleValue("F00101") + getDoubleValue("F00201") - getDoubleValue("F00202") + ( getDoubleValue("D05601") + getDoubleValue("D03101") ) - ( getDoubleValue("D05501") + getDoubleValue("D03001") ) + ( getDoubleValue("F00701") - getDoubleValue("F00601") ) )
                                                        -
                                                        ( getDoubleValue("F01201") - getDoubleValue("D05501") - getDoubleValue("D03001") + getDoubleValue("F01401") - getDoubleValue("F01301") + getDoubleValue("D05601") + getDoubleValue("D03101") + getDoubleValue("F01501") + getDoubleValue("F01601") ) )
                                                        /
                                                        ( getNumAdd740_17() * 1000 );
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula8_760() throws Exception
  {
    // Twin of formula8_740. The expression is identical and only the count comes from
    // getNumAdd750760_17.
    try
    {
      valoreCalcolato=( ( getDoubleValue("F00101") + getDoubleValue("F00201") - getDoubleValue("F00202") + ( getDoubleValue("D05601") + getDoubleValue("D03101") ) - ( getDoubleValue("D05501") + getDoubleValue("D03001") ) + ( getDoubleValue("F00701") - getDoubleValue("F00601") ) )
                                                        -
                                                        ( getDoubleValue("F01201") - getDoubleValue("D05501") - getDoubleValue("D03001") + getDoubleValue("F01401") - getDoubleValue("F01301") + getDoubleValue("D05601") + getDoubleValue("D03101") + getDoubleValue("F01501") + getDoubleValue("F01601") ) )
                                                        /
                                                        ( getNumAdd750760_17() * 1000 );
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula9_740() throws Exception
  {
    // Adds getAggi to the SM13U value added, divides by 1000, then by the SM13U count. Example:
    // (50000+10000)/1000/2=30.
    try
    {
      valoreCalcolato= ( (getValoreAggiuntoSM13U() + getAggi())/1000 ) / getNumAdd740_13SM13U();
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula9_760() throws Exception
  {
    // Twin of formula9_740, dividing by getNumAdd750760_13SM13U.
    try
    {
      valoreCalcolato= ( (getValoreAggiuntoSM13U() + getAggi())/1000 ) / getNumAdd750760_13SM13U();
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula1F_740() throws Exception
  {
    // getValoreAggiunto2005 divided by 1000, then by getNumAdd2005 with first argument 5. The _760
    // twins pass 6 instead. The second argument, 1 here, is what separates formula1F from
    // formula1I (2) and formula1G (3).
    try
    {
      valoreCalcolato=getValoreAggiunto2005() / 1000 / getNumAdd2005(5,1);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula1F_760() throws Exception
  {
    // Twin of formula1F_740: the count is requested with first argument 6.
    try
    {
      valoreCalcolato=getValoreAggiunto2005() / 1000 / getNumAdd2005(6,1);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula1G_740() throws Exception
  {
    // Same as formula1F_740 except that getNumAdd2005 is given a second argument of 3.
    try
    {
      valoreCalcolato=getValoreAggiunto2005() / 1000 / getNumAdd2005(5,3);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula1G_760() throws Exception
  {
    // Twin of formula1G_740, calling getNumAdd2005(6,3).
    try
    {
      valoreCalcolato=getValoreAggiunto2005() / 1000 / getNumAdd2005(6,3);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula1H_740() throws Exception
  {
    // Uses the plain getValoreAggiunto, not the 2005 value added, together with the same
    // getNumAdd2005(5,3) divisor as formula1G_740.
    try
    {
      valoreCalcolato=getValoreAggiunto() / 1000 / getNumAdd2005(5,3);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula1H_760() throws Exception
  {
    // Twin of formula1H_740, with getNumAdd2005(6,3).
    try
    {
      valoreCalcolato=getValoreAggiunto() / 1000 / getNumAdd2005(6,3);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula1I_740() throws Exception
  {
    // getValoreAggiunto2005 over getNumAdd2005(5,2). This is the formula used by most TD codes.
    try
    {
      valoreCalcolato=getValoreAggiunto2005() / 1000 / getNumAdd2005(5,2);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula1I_760() throws Exception
  {
    // Twin of formula1I_740, with getNumAdd2005(6,2).
    try
    {
      valoreCalcolato=getValoreAggiunto2005() / 1000 / getNumAdd2005(6,2);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula1M_740() throws Exception
  {
    // (getValoreAggiunto2005Aggi + getAggi) divided by getNumAdd2005Aggi(5,3) times 1000. A zero
    // count yields infinity or NaN, which the next check sends to the catch.
    try
    {
      valoreCalcolato=( getValoreAggiunto2005Aggi() + getAggi()) / ( getNumAdd2005Aggi(5,3)*1000) ;
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula1M_760() throws Exception
  {
    try
    {
      // Math.max floors the count at 1, so the divisor is at least 1000. Example: a count of 0.4
      // becomes 1, and (28000+2000)/1000=30.
      valoreCalcolato=( getValoreAggiunto2005Aggi() + getAggi()) / ( Math.max(getNumAdd2005Aggi(6,3),1)*1000 );
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula1N_740() throws Exception
  {
    // A non-positive getRicaviEdilizia is sent to the catch by an explicit throw, where formula3
    // uses an else branch; both reach the same non-computable outcome.
    try
    {
      if ( getRicaviEdilizia() <= 0 ) throw new ArithmeticException();
      // costi gathers the deductions formula3 applies one by one: getCv_1 plus F01501 plus F00602
      // minus F00702.
      double costi=getCv_1() + getDoubleValue("F01501") + getDoubleValue("F00602") - getDoubleValue("F00702");
      // F01601 is subtracted outside costi. Example: revenue 200000, costi 92000 and F01601 8000
      // leave 100000; with getNumAdd2005(5,1)=2 the result is 100000/2000=50.
      valoreCalcolato=( getRicaviEdilizia() - costi - getDoubleValue("F01601") ) / ( getNumAdd2005(5,1) * 1000 );
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula1N_760() throws Exception
  {
    try
    {
      if ( getRicaviEdilizia() <= 0 ) throw new ArithmeticException();
      double costi=getCv_1() + getDoubleValue("F01501") + getDoubleValue("F00602") - getDoubleValue("F00702");
      // Unlike the 740 twin, Math.max floors the count at 1, so a count of 0 gives a divisor of
      // 1000 and no division by zero.
      valoreCalcolato=( getRicaviEdilizia() - costi - getDoubleValue("F01601") ) / ( Math.max(getNumAdd2005(6,1),1) * 1000 );
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula1P_740() throws Exception
  {
    // getRicavi minus costi minus F01601, divided by getNumAdd2005(5,3) times 1000. Here max is
    // the unqualified helper inherited through Indice, not Math.max; it receives getCv_1 and 0.
    try
    {
      double costi=max(getCv_1() , 0) + getDoubleValue("F01501");
      valoreCalcolato=( getRicavi() - costi - getDoubleValue("F01601") ) / ( getNumAdd2005(5,3) * 1000 );
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula1P_760() throws Exception
  {
    // Same numerator as formula1P_740. The count is floored at 1 by Math.max, so the divisor is at
    // least 1000.
    try
    {
      double costi=max(getCv_1() , 0) + getDoubleValue("F01501");
      valoreCalcolato=( getRicavi() - costi - getDoubleValue("F01601") ) / ( Math.max(getNumAdd2005(6,3),1) * 1000 );
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
  //-------------------------------------------------------------------------
protected void formula1Q_740() throws Exception
  {
    // Adds D01401 to getRicavi, then deducts getCvProd_1 passed through the inherited max helper
    // with 0, and F01601. The divisor is getNumAdd2005(5,1) times 1000, the count formula1F uses.
    try
    {
      valoreCalcolato=( getRicavi() + getDoubleValue("D01401") - max(0, getCvProd_1()) - getDoubleValue("F01601") ) / ( getNumAdd2005(5,1) * 1000 );
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula1Q_760() throws Exception
  {
    // Twin of formula1Q_740, with getNumAdd2005(6,1) and no floor on the count.
    try
    {
      valoreCalcolato=( getRicavi() + getDoubleValue("D01401") - max(0, getCvProd_1()) - getDoubleValue("F01601") ) / ( getNumAdd2005(6,1) * 1000 );
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
  //-------------------------------------------------------------------------
protected void formula1R_740() throws Exception
  {
    // getRicavi minus getCv_1 passed through the inherited max helper with 0, minus F01501 and
    // F01601. The divisor getNumAdd2005(5,3) times 1000 is the same as in formula1G and formula1H.
    try
    {
      valoreCalcolato=( getRicavi() - max(getCv_1(),0) - getDoubleValue("F01501")  - getDoubleValue("F01601") ) / ( getNumAdd2005(5,3) * 1000 );
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula1R_760() throws Exception
  {
    // Twin of formula1R_740, with getNumAdd2005(6,3). There is no floor on the count, so a zero
    // count goes to the catch via the NaN or infinity check.
    try
    {
      valoreCalcolato=( getRicavi() - max(getCv_1(),0) - getDoubleValue("F01501") - getDoubleValue("F01601") ) / ( getNumAdd2005(6,3) * 1000 );
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
  //-------------------------------------------------------------------------
protected void formula1T_740() throws Exception
  {
    // Divides by a weight peso built from A fields instead of a getNumAdd… count. Example:
    // A00101..A00901 summing to 624 with A01901=0 give 624/312=2; A01001=1; A01202+A01302=100 give
    // 1; so peso=1+2+1+1=5. With getRicavi 120000, getCvProd2005 15000 and F01601 5000,
    // vAggiunto=100000 and the result is 100000/(5*1000)=20.
    try
    {
      // vAggiunto is derived here from getRicavi, getCvProd2005 and F01601 rather than taken from
      // getValoreAggiunto2005.
      double vAggiunto = getRicavi() - getCvProd2005() - getDoubleValue("F01601");
      double peso = 1
                    +
                    ( getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601") + getDoubleValue("A00701") + getDoubleValue("A00801") + getDoubleValue("A00901") - getDoubleValue("A01901") ) / 312
                    +
                    getDoubleValue("A01001")
                    +
                    ( getDoubleValue("A01202") + getDoubleValue("A01302")   + getDoubleValue("A01402") + getDoubleValue("A01502") ) / 100
                    ;
      // Flooring peso at 1 keeps the divisor at 1000 or more even when A01901 or negative fields
      // pull the sum down. Example: peso 0.4 becomes 1, and 30000 gives 30. A NaN peso fails this
      // comparison and stays NaN, which the check below catches.
      if (peso<1) peso=1;

      valoreCalcolato=vAggiunto / (peso*1000);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula1T_760() throws Exception
  {
    // The weight differs from the 740 version: there is no leading 1, the percentage group runs
    // A01302..A01702 without A01202, and A01801 is added. With every A field at 0, peso is 0
    // before the floor, which then raises it to 1.
    try
    {
      double vAggiunto = getRicavi() - getCvProd2005() - getDoubleValue("F01601");
      double peso = ( getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601") + getDoubleValue("A00701") + getDoubleValue("A00801") + getDoubleValue("A00901") - getDoubleValue("A01901") ) / 312
                    +
                    getDoubleValue("A01001")
                    +
                    ( getDoubleValue("A01302")  + getDoubleValue("A01402")  + getDoubleValue("A01502") + getDoubleValue("A01602")  + getDoubleValue("A01702") ) / 100
                    +
                    getDoubleValue("A01801")
                    ;
      // Same floor as the 740 variant. Here it also covers the case where all A fields are empty,
      // so vAggiunto is simply divided by 1000.
      if (peso<1) peso=1;

      valoreCalcolato=vAggiunto / (peso*1000);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula1U_740() throws Exception
  {
    // peso = (A00101..A00401)/312, plus (1 + A00501 + (A00702+A00802+A00902+A01002)/100) times
    // getPonderazione()/365. Example with getPonderazione()=365, so the ratio is 1: day fields
    // summing to 312 give 1, and with A00501 and the percentages at 0 the bracket is 1, so peso=2.
    // A getValoreAggiunto2005 of 80000 then gives 80000/2000=40.
    try
    {
      double peso = ( getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401") ) / 312 //gg lavorativi/addetto
                    +
                    (
                      1
                      +
                      getDoubleValue("A00501")
                      +
                      ( getDoubleValue("A00702") + getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002")  ) / 100
                    )
                    *
                    ( calcolo.getPonderazione() / 365 )
                    ;
      // The floor here is the ratio getPonderazione()/365, not 1. With a positive ratio the
      // divisor cannot reach zero. If the ratio is 0 and peso is 0, the division gives infinity or
      // NaN, which the next check catches.
      if (peso<( calcolo.getPonderazione() / 365 )) peso=( calcolo.getPonderazione() / 365 );
      valoreCalcolato=getValoreAggiunto2005() / (peso * 1000);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
protected void formula1U_760() throws Exception
  {
    // The 760 weight drops the leading 1 inside the bracket. It uses A00501, five percentage
    // fields A00802..A01202 over 100, and A01301, all scaled by getPonderazione()/365. With every
    // A field at 0, peso is 0 and the floor on the next check raises it to the ratio.
    try
    {
      double peso = ( getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401") ) / 312//gg lavorativi/addetto
                    +
                    (
                      getDoubleValue("A00501")
                      +
                      ( getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002") + getDoubleValue("A01102") + getDoubleValue("A01202") ) / 100
                      +
                      getDoubleValue("A01301")
                    )
                    *
                    ( calcolo.getPonderazione() / 365 )
                    ;
      // Same floor as the 740 twin. Example: with getPonderazione()=365 and all A fields empty,
      // peso becomes 1, and 30000 gives 30.
      if (peso<( calcolo.getPonderazione() / 365 )) peso=( calcolo.getPonderazione() / 365 );
      valoreCalcolato=getValoreAggiunto2005() / (peso * 1000);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
      if (valoreCalcolato<0) segno=1;
      if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
    }
    catch(ArithmeticException e)
    {
      valoreCalcolato=0;
      calcolabile=1;
      coerente=1;
    }
  }
//-------------------------------------------------------------------------
  public String getDescrizione()
  {
    // Fixed label for this index. It is the same whichever formula the constructor ran.
    return "Valore aggiunto per addetto";
  }

}

//=================================================================
