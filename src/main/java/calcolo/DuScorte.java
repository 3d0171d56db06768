package calcolo;

import common.MetodiUtili;

import java.util.Hashtable;

/**
 * Stock-duration index. The constructor picks one of formula1, formula2 or formula3 from the study
 * code and the declaration model, then runs it once, so the result fields are filled as soon as
 * the object is built.
 */
public class DuScorte extends Indice {
  /**
   * Maps the key "study code + declaration model" to the name of a formula method declared in this
   * class. It is filled only by caricaTabellaFormule and read only in the constructor.
   */
  private Hashtable tabellaFormule = new Hashtable();
  /**
   * The table has to be loaded before the reflective call below. Reversing the two steps would
   * make every lookup return null.
   */
  public DuScorte(Calcolo calcolo) {
    super(calcolo);
    caricaTabellaFormule();
    try{
      // Invoca per riflessione la formula associata a codice studio e modello di dichiarazione
      java.lang.Class.forName(this.getClass().toString().substring(6)).getDeclaredMethod((String)tabellaFormule.get(new StringBuffer().append(calcolo.getCodiceStudio()).append(modelloDichiarazione).toString()),null).invoke(this,null);  
    }catch(Exception e){
      // Every failure is logged here and then swallowed, so the constructor never throws. An
      // unknown study/model pair makes the lookup return null, and the method lookup then fails.
      // An exception thrown inside the formula arrives wrapped by the reflective invoke. In both
      // cases the result fields keep whatever values they had before the call.
      MetodiUtili.logEccezioni(e);
    }  
  }
  /**
   * Each key is the study code followed by the value of _740 or _750. It must be built exactly the
   * way the constructor builds its lookup key from calcolo.getCodiceStudio() and
   * modelloDichiarazione, or the lookup misses. Putting the same key twice keeps only the last
   * value. The value must be the exact name of a no-argument method declared in this class,
   * because the constructor finds it with getDeclaredMethod.
   */
  private void caricaTabellaFormule(){
    // Versione studio SM15A * 740
    tabellaFormule.put(new StringBuffer().append("SM15A").append(_740).toString(),"formula1");
    // Versione studio SM15A * 750
    tabellaFormule.put(new StringBuffer().append("SM15A").append(_750).toString(),"formula1");
    // Versione studio SM14U * 740
    tabellaFormule.put(new StringBuffer().append("SM14U").append(_740).toString(),"formula1");
    // Versione studio SM14U * 750
    tabellaFormule.put(new StringBuffer().append("SM14U").append(_750).toString(),"formula1");
    // Versione studio SM18B * 740
    tabellaFormule.put(new StringBuffer().append("SM18B").append(_740).toString(),"formula1");
    // Versione studio SM18B * 750
    tabellaFormule.put(new StringBuffer().append("SM18B").append(_750).toString(),"formula1");
    // Versione studio SM21A * 740
    tabellaFormule.put(new StringBuffer().append("SM21A").append(_740).toString(),"formula1");
    // Versione studio SM21A * 750
    tabellaFormule.put(new StringBuffer().append("SM21A").append(_750).toString(),"formula1");
    // Versione studio SM21F * 740
    tabellaFormule.put(new StringBuffer().append("SM21F").append(_740).toString(),"formula1");
    // Versione studio SM21F * 750
    tabellaFormule.put(new StringBuffer().append("SM21F").append(_750).toString(),"formula1");
    // Versione studio SM21E * 740
    tabellaFormule.put(new StringBuffer().append("SM21E").append(_740).toString(),"formula1");
    // Versione studio SM21E * 750
    tabellaFormule.put(new StringBuffer().append("SM21E").append(_750).toString(),"formula1");
    // Versione studio SM21D * 740
    tabellaFormule.put(new StringBuffer().append("SM21D").append(_740).toString(),"formula1");
    // Versione studio SM21D * 750
    tabellaFormule.put(new StringBuffer().append("SM21D").append(_750).toString(),"formula1");
    // Versione studio SM21C * 740
    tabellaFormule.put(new StringBuffer().append("SM21C").append(_740).toString(),"formula1");
    // Versione studio SM21C * 750
    tabellaFormule.put(new StringBuffer().append("SM21C").append(_750).toString(),"formula1");
    // Versione studio SM21B * 740
    tabellaFormule.put(new StringBuffer().append("SM21B").append(_740).toString(),"formula1");
    // Versione studio SM21B * 750
    tabellaFormule.put(new StringBuffer().append("SM21B").append(_750).toString(),"formula1");
    // Versione studio SM27B * 740
    tabellaFormule.put(new StringBuffer().append("SM27B").append(_740).toString(),"formula1");
    // Versione studio SM27B * 750
    tabellaFormule.put(new StringBuffer().append("SM27B").append(_750).toString(),"formula1");
    // Versione studio SM27C * 740
    tabellaFormule.put(new StringBuffer().append("SM27C").append(_740).toString(),"formula1");
    // Versione studio SM27C * 750
    tabellaFormule.put(new StringBuffer().append("SM27C").append(_750).toString(),"formula1");
    // Versione studio SM18A * 740
    tabellaFormule.put(new StringBuffer().append("SM18A").append(_740).toString(),"formula1");
    // Versione studio SM18A * 750
    tabellaFormule.put(new StringBuffer().append("SM18A").append(_750).toString(),"formula1");
    // Versione studio SM17U * 740
    tabellaFormule.put(new StringBuffer().append("SM17U").append(_740).toString(),"formula1");
    // Versione studio SM17U * 750
    tabellaFormule.put(new StringBuffer().append("SM17U").append(_750).toString(),"formula1");
    // Studi di settore SD
    // Versione studio SD33U * 740
    tabellaFormule.put(new StringBuffer().append("SD33U").append(_740).toString(),"formula2");
    // Versione studio SD33U * 750
    tabellaFormule.put(new StringBuffer().append("SD33U").append(_750).toString(),"formula2");
    // Versione studio SD29U * 740
    tabellaFormule.put(new StringBuffer().append("SD29U").append(_740).toString(),"formula2");
    // Versione studio SD29U * 750
    tabellaFormule.put(new StringBuffer().append("SD29U").append(_750).toString(),"formula2");
    // Versione studio SD27U * 740
    tabellaFormule.put(new StringBuffer().append("SD27U").append(_740).toString(),"formula2");
    // Versione studio SD27U * 750
    tabellaFormule.put(new StringBuffer().append("SD27U").append(_750).toString(),"formula2");
    // Versione studio SD26U * 740
    tabellaFormule.put(new StringBuffer().append("SD26U").append(_740).toString(),"formula2");
    // Versione studio SD26U * 750
    tabellaFormule.put(new StringBuffer().append("SD26U").append(_750).toString(),"formula2");
    // Versione studio SD24B * 740
    tabellaFormule.put(new StringBuffer().append("SD24B").append(_740).toString(),"formula2");
    // Versione studio SD24B * 750
    tabellaFormule.put(new StringBuffer().append("SD24B").append(_750).toString(),"formula2");
    // Versione studio SD22U * 740
    tabellaFormule.put(new StringBuffer().append("SD22U").append(_740).toString(),"formula2");
    // Versione studio SD22U * 750
    tabellaFormule.put(new StringBuffer().append("SD22U").append(_750).toString(),"formula2");
    // Versione studio SD20U * 740
    tabellaFormule.put(new StringBuffer().append("SD20U").append(_740).toString(),"formula2");
    // Versione studio SD20U * 750
    tabellaFormule.put(new StringBuffer().append("SD20U").append(_750).toString(),"formula2");
    // Versione studio SD19U * 740
    tabellaFormule.put(new StringBuffer().append("SD19U").append(_740).toString(),"formula2");
    // Versione studio SD19U * 750
    tabellaFormule.put(new StringBuffer().append("SD19U").append(_750).toString(),"formula2");
    // Versione studio SD28U * 740
    tabellaFormule.put(new StringBuffer().append("SD28U").append(_740).toString(),"formula2");
    // Versione studio SD28U * 750
    tabellaFormule.put(new StringBuffer().append("SD28U").append(_750).toString(),"formula2");
    // Versione studio SD32U * 740
    tabellaFormule.put(new StringBuffer().append("SD32U").append(_740).toString(),"formula2");
    // Versione studio SD32U * 750
    tabellaFormule.put(new StringBuffer().append("SD32U").append(_750).toString(),"formula2");
    // Versione studio SD47U * 740
    tabellaFormule.put(new StringBuffer().append("SD47U").append(_740).toString(),"formula2");
    // Versione studio SD47U * 750
    tabellaFormule.put(new StringBuffer().append("SD47U").append(_750).toString(),"formula2");
    
    
    //MODELLI STUDIO
    // Versione studio SM27A * 740
    tabellaFormule.put(new StringBuffer().append("SM27A").append(_740).toString(),"formula1");
    // Versione studio SM27A * 750
    tabellaFormule.put(new StringBuffer().append("SM27A").append(_750).toString(),"formula1");
    // Versione studio SM30U * 740
    tabellaFormule.put(new StringBuffer().append("SM30U").append(_740).toString(),"formula1");
    // Versione studio SM30U * 750
    tabellaFormule.put(new StringBuffer().append("SM30U").append(_750).toString(),"formula1");
    // Studi di settore SD
    // Versione studio SD34U * 740
    tabellaFormule.put(new StringBuffer().append("SD34U").append(_740).toString(),"formula2");
    // Versione studio SD34U * 750
    tabellaFormule.put(new StringBuffer().append("SD34U").append(_750).toString(),"formula2");
    // Versione studio SD35U * 740
    tabellaFormule.put(new StringBuffer().append("SD35U").append(_740).toString(),"formula2");
    // Versione studio SD35U * 750
    tabellaFormule.put(new StringBuffer().append("SD35U").append(_750).toString(),"formula2");
    // Versione studio SD36U * 740
    tabellaFormule.put(new StringBuffer().append("SD36U").append(_740).toString(),"formula2");
    // Versione studio SD36U * 750
    tabellaFormule.put(new StringBuffer().append("SD36U").append(_750).toString(),"formula2");
    // Versione studio SD37U * 740
    tabellaFormule.put(new StringBuffer().append("SD37U").append(_740).toString(),"formula2");
    // Versione studio SD37U * 750
    tabellaFormule.put(new StringBuffer().append("SD37U").append(_750).toString(),"formula2");
    // Versione studio SD38U * 740
    tabellaFormule.put(new StringBuffer().append("SD38U").append(_740).toString(),"formula2");
    // Versione studio SD38U * 750
    tabellaFormule.put(new StringBuffer().append("SD38U").append(_750).toString(),"formula2");
    // Versione studio SM40A * 740
    tabellaFormule.put(new StringBuffer().append("SM40A").append(_740).toString(),"formula1");
    // Versione studio SM40A * 750
    tabellaFormule.put(new StringBuffer().append("SM40A").append(_750).toString(),"formula1");
    // Versione studio SD17U * 740
    tabellaFormule.put(new StringBuffer().append("SD17U").append(_740).toString(),"formula2");
    // Versione studio SD17U * 750
    tabellaFormule.put(new StringBuffer().append("SD17U").append(_750).toString(),"formula2");
    // Versione studio SD05U * 740
    tabellaFormule.put(new StringBuffer().append("SD05U").append(_740).toString(),"formula2");
    // Versione studio SD05U * 750
    tabellaFormule.put(new StringBuffer().append("SD05U").append(_750).toString(),"formula2");
    // Versione studio SD23U * 740
    tabellaFormule.put(new StringBuffer().append("SD23U").append(_740).toString(),"formula2");
    // Versione studio SD23U * 750
    tabellaFormule.put(new StringBuffer().append("SD23U").append(_750).toString(),"formula2");
    // Versione studio SM40B * 740
    tabellaFormule.put(new StringBuffer().append("SM40B").append(_740).toString(),"formula1");
    // Versione studio SM40B * 750
    tabellaFormule.put(new StringBuffer().append("SM40B").append(_750).toString(),"formula1");
    // Versione studio SD11U * 740
    tabellaFormule.put(new StringBuffer().append("SD11U").append(_740).toString(),"formula2");
    // Versione studio SD11U * 750
    tabellaFormule.put(new StringBuffer().append("SD11U").append(_750).toString(),"formula2");
    // Versione studio SD15U * 740
    tabellaFormule.put(new StringBuffer().append("SD15U").append(_740).toString(),"formula2");
    // Versione studio SD15U * 750
    tabellaFormule.put(new StringBuffer().append("SD15U").append(_750).toString(),"formula2");
    // Versione studio SD31U * 740
    tabellaFormule.put(new StringBuffer().append("SD31U").append(_740).toString(),"formula2");
    // Versione studio SD31U * 750
    tabellaFormule.put(new StringBuffer().append("SD31U").append(_750).toString(),"formula2");
    // Versione studio SD13U * 740
    tabellaFormule.put(new StringBuffer().append("SD13U").append(_740).toString(),"formula2");
    // Versione studio SD13U * 750
    tabellaFormule.put(new StringBuffer().append("SD13U").append(_750).toString(),"formula2");
    // Versione studio SD43U * 740
    tabellaFormule.put(new StringBuffer().append("SD43U").append(_740).toString(),"formula2");
    // Versione studio SD43U * 750
    tabellaFormule.put(new StringBuffer().append("SD43U").append(_750).toString(),"formula2");
    // Versione studio SM81U * 740
    tabellaFormule.put(new StringBuffer().append("SM81U").append(_740).toString(),"formula1");
    // Versione studio SM81U * 750
    tabellaFormule.put(new StringBuffer().append("SM81U").append(_750).toString(),"formula1");
    // Versione studio SD41U * 740
    tabellaFormule.put(new StringBuffer().append("SD41U").append(_740).toString(),"formula2");
    // Versione studio SD41U * 750
    tabellaFormule.put(new StringBuffer().append("SD41U").append(_750).toString(),"formula2");
    // Versione studio SD49U * 740
    tabellaFormule.put(new StringBuffer().append("SD49U").append(_740).toString(),"formula2");
    // Versione studio SD49U * 750
    tabellaFormule.put(new StringBuffer().append("SD49U").append(_750).toString(),"formula2");
    // Versione studio SD46U * 740
    tabellaFormule.put(new StringBuffer().append("SD46U").append(_740).toString(),"formula2");
    // Versione studio SD46U * 750
    tabellaFormule.put(new StringBuffer().append("SD46U").append(_750).toString(),"formula2");
    // Versione studio SD48U * 740
    tabellaFormule.put(new StringBuffer().append("SD48U").append(_740).toString(),"formula2");
    // Versione studio SD48U * 750
    tabellaFormule.put(new StringBuffer().append("SD48U").append(_750).toString(),"formula2");
    // Versione studio SD39U * 740
    tabellaFormule.put(new StringBuffer().append("SD39U").append(_740).toString(),"formula2");
    // Versione studio SD39U * 750
    tabellaFormule.put(new StringBuffer().append("SD39U").append(_750).toString(),"formula2");
    // Versione studio SD40U * 740
    tabellaFormule.put(new StringBuffer().append("SD40U").append(_740).toString(),"formula2");
    // Versione studio SD40U * 750
    tabellaFormule.put(new StringBuffer().append("SD40U").append(_750).toString(),"formula2");
    // Versione studio TM01U * 740
    tabellaFormule.put(new StringBuffer().append("TM01U").append(_740).toString(),"formula1");
    // Versione studio TM01U * 750
    tabellaFormule.put(new StringBuffer().append("TM01U").append(_750).toString(),"formula1");
    // Versione studio SD42U * 740
    tabellaFormule.put(new StringBuffer().append("SD42U").append(_740).toString(),"formula2");
    // Versione studio SD42U * 750
    tabellaFormule.put(new StringBuffer().append("SD42U").append(_750).toString(),"formula2");
    // Versione studio TD12U * 740
    tabellaFormule.put(new StringBuffer().append("TD12U").append(_740).toString(),"formula2");
    // Versione studio TD12U * 750
    tabellaFormule.put(new StringBuffer().append("TD12U").append(_750).toString(),"formula2");
    // Versione studio TM02U * 740
    tabellaFormule.put(new StringBuffer().append("TM02U").append(_740).toString(),"formula1");
    // Versione studio TM02U * 750
    tabellaFormule.put(new StringBuffer().append("TM02U").append(_750).toString(),"formula1");
    // Versione studio SD44U * 740
    tabellaFormule.put(new StringBuffer().append("SD44U").append(_740).toString(),"formula2");
    // Versione studio SD44U * 750
    tabellaFormule.put(new StringBuffer().append("SD44U").append(_750).toString(),"formula2");
    // Versione studio TD02U * 740
    tabellaFormule.put(new StringBuffer().append("TD02U").append(_740).toString(),"formula2");
    // Versione studio TD02U * 750
    tabellaFormule.put(new StringBuffer().append("TD02U").append(_750).toString(),"formula2");
    // Versione studio TG31U * 740
    tabellaFormule.put(new StringBuffer().append("TG31U").append(_740).toString(),"formula3");
    // Versione studio TG31U * 750
    tabellaFormule.put(new StringBuffer().append("TG31U").append(_750).toString(),"formula3");
    // Versione studio TD01U * 740
    tabellaFormule.put(new StringBuffer().append("TD01U").append(_740).toString(),"formula2");
    // Versione studio TD01U * 750
    tabellaFormule.put(new StringBuffer().append("TD01U").append(_750).toString(),"formula2");
    // Versione studio TD06U * 740
    tabellaFormule.put(new StringBuffer().append("TD06U").append(_740).toString(),"formula2");
    // Versione studio TD06U * 750
    tabellaFormule.put(new StringBuffer().append("TD06U").append(_750).toString(),"formula2");
    // Versione studio TD07A * 740
    tabellaFormule.put(new StringBuffer().append("TD07A").append(_740).toString(),"formula2");
    // Versione studio TD07A * 750
    tabellaFormule.put(new StringBuffer().append("TD07A").append(_750).toString(),"formula2");
    // Versione studio TD07B * 740
    tabellaFormule.put(new StringBuffer().append("TD07B").append(_740).toString(),"formula2");
    // Versione studio TD07B * 750
    tabellaFormule.put(new StringBuffer().append("TD07B").append(_750).toString(),"formula2");
    // Versione studio TD08U * 740
    tabellaFormule.put(new StringBuffer().append("TD08U").append(_740).toString(),"formula2");
    // Versione studio TD08U * 750
    tabellaFormule.put(new StringBuffer().append("TD08U").append(_750).toString(),"formula2");
    // Versione studio TD10B * 740
    tabellaFormule.put(new StringBuffer().append("TD10B").append(_740).toString(),"formula2");
    // Versione studio TD10B * 750
    tabellaFormule.put(new StringBuffer().append("TD10B").append(_750).toString(),"formula2");
    // Versione studio TD16U * 740
    tabellaFormule.put(new StringBuffer().append("TD16U").append(_740).toString(),"formula2");
    // Versione studio TD16U * 750
    tabellaFormule.put(new StringBuffer().append("TD16U").append(_750).toString(),"formula2");
    // Versione studio TD34U * 740
    tabellaFormule.put(new StringBuffer().append("TD34U").append(_740).toString(),"formula2");
    // Versione studio TD34U * 750
    tabellaFormule.put(new StringBuffer().append("TD34U").append(_750).toString(),"formula2");
    // Versione studio TD04B * 740
    tabellaFormule.put(new StringBuffer().append("TD04B").append(_740).toString(),"formula2");
    // Versione studio TD04B * 750
    tabellaFormule.put(new StringBuffer().append("TD04B").append(_750).toString(),"formula2");
    // Versione studio TD09A * 740
    tabellaFormule.put(new StringBuffer().append("TD09A").append(_740).toString(),"formula2");
    // Versione studio TD09A * 750
    tabellaFormule.put(new StringBuffer().append("TD09A").append(_750).toString(),"formula2");
    // Versione studio TD09B * 740
    tabellaFormule.put(new StringBuffer().append("TD09B").append(_740).toString(),"formula2");
    // Versione studio TD09B * 750
    tabellaFormule.put(new StringBuffer().append("TD09B").append(_750).toString(),"formula2");
    // Versione studio TD19U * 740
    tabellaFormule.put(new StringBuffer().append("TD19U").append(_740).toString(),"formula2");
    // Versione studio TD19U * 750
    tabellaFormule.put(new StringBuffer().append("TD19U").append(_750).toString(),"formula2");
    // Versione studio TD18U * 740
    tabellaFormule.put(new StringBuffer().append("TD18U").append(_740).toString(),"formula2");
    // Versione studio TD18U * 750
    tabellaFormule.put(new StringBuffer().append("TD18U").append(_750).toString(),"formula2");
    // Versione studio TD20U * 740
    tabellaFormule.put(new StringBuffer().append("TD20U").append(_740).toString(),"formula2");
    // Versione studio TD20U * 750
    tabellaFormule.put(new StringBuffer().append("TD20U").append(_750).toString(),"formula2");
    // Versione studio TM19U * 740
    tabellaFormule.put(new StringBuffer().append("TM19U").append(_740).toString(),"formula1");
    // Versione studio TM19U * 750
    tabellaFormule.put(new StringBuffer().append("TM19U").append(_750).toString(),"formula1");
    // Versione studio TM27A * 740
    tabellaFormule.put(new StringBuffer().append("TM27A").append(_740).toString(),"formula1");
    // Versione studio TM27A * 750
    tabellaFormule.put(new StringBuffer().append("TM27A").append(_750).toString(),"formula1");
    // Versione studio TM27B * 740
    tabellaFormule.put(new StringBuffer().append("TM27B").append(_740).toString(),"formula1");
    // Versione studio TM27B * 750
    tabellaFormule.put(new StringBuffer().append("TM27B").append(_750).toString(),"formula1");
    // Versione studio TM40A * 740
    tabellaFormule.put(new StringBuffer().append("TM40A").append(_740).toString(),"formula1");
    // Versione studio TM40A * 750
    tabellaFormule.put(new StringBuffer().append("TM40A").append(_750).toString(),"formula1");
    // Versione studio TD32U * 740
    tabellaFormule.put(new StringBuffer().append("TD32U").append(_740).toString(),"formula2");
    // Versione studio TD32U * 750
    tabellaFormule.put(new StringBuffer().append("TD32U").append(_750).toString(),"formula2");
    // Versione studio TD26U * 740
    tabellaFormule.put(new StringBuffer().append("TD26U").append(_740).toString(),"formula2");
    // Versione studio TD26U * 750
    tabellaFormule.put(new StringBuffer().append("TD26U").append(_750).toString(),"formula2");
    // Versione studio TD28U * 740
    tabellaFormule.put(new StringBuffer().append("TD28U").append(_740).toString(),"formula2");
    // Versione studio TD28U * 750
    tabellaFormule.put(new StringBuffer().append("TD28U").append(_750).toString(),"formula2");
    // Versione studio TD36U * 740
    tabellaFormule.put(new StringBuffer().append("TD36U").append(_740).toString(),"formula2");
    // Versione studio TD36U * 750
    tabellaFormule.put(new StringBuffer().append("TD36U").append(_750).toString(),"formula2");
    // Versione studio TM30U * 740
    tabellaFormule.put(new StringBuffer().append("TM30U").append(_740).toString(),"formula1");
    // Versione studio TM30U * 750
    tabellaFormule.put(new StringBuffer().append("TM30U").append(_750).toString(),"formula1");
    // Versione studio TD29U * 740
    tabellaFormule.put(new StringBuffer().append("TD29U").append(_740).toString(),"formula2");
    // Versione studio TD29U * 750
    tabellaFormule.put(new StringBuffer().append("TD29U").append(_750).toString(),"formula2");
    // Versione studio TM26U * 740
    tabellaFormule.put(new StringBuffer().append("TM26U").append(_740).toString(),"formula1");
    // Versione studio TM26U * 750
    tabellaFormule.put(new StringBuffer().append("TM26U").append(_750).toString(),"formula1");
    // Versione studio TD24U * 740
    tabellaFormule.put(new StringBuffer().append("TD24U").append(_740).toString(),"formula2");
    // Versione studio TD24U * 750
    tabellaFormule.put(new StringBuffer().append("TD24U").append(_750).toString(),"formula2");
    // Versione studio TD25U * 740
    tabellaFormule.put(new StringBuffer().append("TD25U").append(_740).toString(),"formula2");
    // Versione studio TD25U * 750
    tabellaFormule.put(new StringBuffer().append("TD25U").append(_750).toString(),"formula2");
    // Versione studio TD27U * 740
    tabellaFormule.put(new StringBuffer().append("TD27U").append(_740).toString(),"formula2");
    // Versione studio TD27U * 750
    tabellaFormule.put(new StringBuffer().append("TD27U").append(_750).toString(),"formula2");
    // Versione studio TM18B * 740
    tabellaFormule.put(new StringBuffer().append("TM18B").append(_740).toString(),"formula1");
    // Versione studio TM18B * 750
    tabellaFormule.put(new StringBuffer().append("TM18B").append(_750).toString(),"formula1");
    // Versione studio TD47U * 740
    tabellaFormule.put(new StringBuffer().append("TD47U").append(_740).toString(),"formula2");
    // Versione studio TD47U * 750
    tabellaFormule.put(new StringBuffer().append("TD47U").append(_750).toString(),"formula2");
    // Versione studio TD03U * 740
    tabellaFormule.put(new StringBuffer().append("TD03U").append(_740).toString(),"formula2");
    // Versione studio TD03U * 750
    tabellaFormule.put(new StringBuffer().append("TD03U").append(_750).toString(),"formula2");
    // Versione studio TD14U * 740
    tabellaFormule.put(new StringBuffer().append("TD14U").append(_740).toString(),"formula2");
    // Versione studio TD14U * 750
    tabellaFormule.put(new StringBuffer().append("TD14U").append(_750).toString(),"formula2");
    // Versione studio TD21U * 740
    tabellaFormule.put(new StringBuffer().append("TD21U").append(_740).toString(),"formula2");
    // Versione studio TD21U * 750
    tabellaFormule.put(new StringBuffer().append("TD21U").append(_750).toString(),"formula2");
    // Versione studio TD22U * 740
    tabellaFormule.put(new StringBuffer().append("TD22U").append(_740).toString(),"formula2");
    // Versione studio TD22U * 750
    tabellaFormule.put(new StringBuffer().append("TD22U").append(_750).toString(),"formula2");
    // Versione studio TD33U * 740
    tabellaFormule.put(new StringBuffer().append("TD33U").append(_740).toString(),"formula2");
    // Versione studio TD33U * 750
    tabellaFormule.put(new StringBuffer().append("TD33U").append(_750).toString(),"formula2");
    // Versione studio TD35U * 740
    tabellaFormule.put(new StringBuffer().append("TD35U").append(_740).toString(),"formula2");
    // Versione studio TD35U * 750
    tabellaFormule.put(new StringBuffer().append("TD35U").append(_750).toString(),"formula2");
    // Versione studio TD37U * 740
    tabellaFormule.put(new StringBuffer().append("TD37U").append(_740).toString(),"formula2");
    // Versione studio TD37U * 750
    tabellaFormule.put(new StringBuffer().append("TD37U").append(_750).toString(),"formula2");
    // Versione studio TD38U * 740
    tabellaFormule.put(new StringBuffer().append("TD38U").append(_740).toString(),"formula2");
    // Versione studio TD38U * 750
    tabellaFormule.put(new StringBuffer().append("TD38U").append(_750).toString(),"formula2");
    // Versione studio TG46U * 740
    tabellaFormule.put(new StringBuffer().append("TG46U").append(_740).toString(),"formula3");
    // Versione studio TG46U * 750
    tabellaFormule.put(new StringBuffer().append("TG46U").append(_750).toString(),"formula3");
    // Versione studio TM18A * 740
    tabellaFormule.put(new StringBuffer().append("TM18A").append(_740).toString(),"formula1");
    // Versione studio TM18A * 750
    tabellaFormule.put(new StringBuffer().append("TM18A").append(_750).toString(),"formula1");
    // Versione studio TM21A * 740
    tabellaFormule.put(new StringBuffer().append("TM21A").append(_740).toString(),"formula1");
    // Versione studio TM21A * 750
    tabellaFormule.put(new StringBuffer().append("TM21A").append(_750).toString(),"formula1");
    // Versione studio TM21B * 740
    tabellaFormule.put(new StringBuffer().append("TM21B").append(_740).toString(),"formula1");
    // Versione studio TM21B * 750
    tabellaFormule.put(new StringBuffer().append("TM21B").append(_750).toString(),"formula1");
    // Versione studio TM21C * 740
    tabellaFormule.put(new StringBuffer().append("TM21C").append(_740).toString(),"formula1");
    // Versione studio TM21C * 750
    tabellaFormule.put(new StringBuffer().append("TM21C").append(_750).toString(),"formula1");
    // Versione studio TM21D * 740
    tabellaFormule.put(new StringBuffer().append("TM21D").append(_740).toString(),"formula1");
    // Versione studio TM21D * 750
    tabellaFormule.put(new StringBuffer().append("TM21D").append(_750).toString(),"formula1");
    // Versione studio TM21E * 740
    tabellaFormule.put(new StringBuffer().append("TM21E").append(_740).toString(),"formula1");
    // Versione studio TM21E * 750
    tabellaFormule.put(new StringBuffer().append("TM21E").append(_750).toString(),"formula1");
    
  }
  /**
   * Stock duration in days over cost of sales: getGm() divided by getCv_1(), times 365. For
   * example, 20000 / 100000 * 365 = 73. Used by the studies mapped to "formula1".
   */
  protected void formula1() throws Exception {
  try{
    // The division comes before the multiplication by 365. With floating-point operands, a zero
    // divisor gives infinity or NaN here instead of an exception, which is why the check on the
    // next line exists.
    valoreCalcolato = (getGm()/getCv_1())*365;
    // Turns a NaN or infinite result into the same path as an arithmetic error, so an unusable
    // divisor always ends in the catch block below.
    if((Double.isNaN(valoreCalcolato))||(Double.isInfinite(valoreCalcolato))) throw new ArithmeticException();
    // Only sets the flag for a negative result. Nothing in this method sets segno back to 0 when
    // the result is positive.
    if(valoreCalcolato < 0) segno = 1;
    // The bounds are inclusive: a value exactly equal to min or max still counts as coherent. As
    // with segno, coerente is only ever set to 1 here.
    if((valoreCalcolato < min) || (valoreCalcolato > max)) coerente = 1;
  }catch(ArithmeticException e){
    // When the index cannot be computed, the value is forced to 0. It is also marked both
    // non-computable and non-coherent, so a caller that checks only coerente still sees the
    // problem.
    valoreCalcolato = 0;
    calcolabile = 1;
    coerente = 1;
  }
  }
  /**
   * Same stock-duration formula, but the divisor is getRicavi() instead of getCv_1(). For example,
   * 20000 / 200000 * 365 = 36.5. Used by the studies mapped to "formula2".
   */
  protected void formula2() throws Exception {
  try{
    valoreCalcolato = (getGm()/getRicavi())*365;
    // Catches a zero or invalid getRicavi() that produced NaN or infinity, and sends it to the
    // catch block.
    if((Double.isNaN(valoreCalcolato))||(Double.isInfinite(valoreCalcolato))) throw new ArithmeticException();
    // Only sets the flag for a negative result and never clears it.
    if(valoreCalcolato < 0) segno = 1;
    // Inclusive range check against min and max. A value outside the range marks the index as
    // non-coherent.
    if((valoreCalcolato < min) || (valoreCalcolato > max)) coerente = 1;
  }catch(ArithmeticException e){
    // Same fallback as in formula1: the value becomes 0, and both calcolabile and coerente are set
    // to 1.
    valoreCalcolato = 0;
    calcolabile = 1;
    coerente = 1;
  }
  }
  /**
   * Same stock-duration formula, but the divisor is getCvProd2005(). For example, 15000 / 60000 *
   * 365 = 91.25. In the table it is used only for TG31U and TG46U.
   */
  protected void formula3() throws Exception {
  try{
    valoreCalcolato = (getGm()/getCvProd2005())*365;
    // Catches a zero or invalid getCvProd2005() that produced NaN or infinity, and sends it to the
    // catch block.
    if((Double.isNaN(valoreCalcolato))||(Double.isInfinite(valoreCalcolato))) throw new ArithmeticException();
    // Only sets the flag for a negative result and never clears it.
    if(valoreCalcolato < 0) segno = 1;
    // Inclusive range check against min and max. A value outside the range marks the index as
    // non-coherent.
    if((valoreCalcolato < min) || (valoreCalcolato > max)) coerente = 1;
  }catch(ArithmeticException e){
    // Same fallback as the other formulas: the value becomes 0, and both calcolabile and coerente
    // are set to 1.
    valoreCalcolato = 0;
    calcolabile = 1;
    coerente = 1;
  }
  }

  /**
   * Fixed label for this index. It is the same for every study and every declaration model.
   */
  public String getDescrizione() {
    return "Durata delle scorte" ;
  }
}
