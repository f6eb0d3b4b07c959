/*
 * Follows a VIP through the test server: /keyvip spends a key, runs the group's commands, adds the
 * player to the listed WorldGuard regions and writes an expiry to Vips.yml; /validade shows it;
 * /removervip and a task after start revoke it. The last tests repeat this without WorldGuard and
 * check that permanent VIPs are kept.
 */
package CyviRio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;

class VipTest extends ServidorTeste
{
  List<String> keys()
  {
    return arquivo("VipConfigs/Keys.yml").getStringList("Keys.Default");
  }
  
  String vip(String nome)
  {
    return arquivo("VipConfigs/Vips.yml").getString("Vips." + nome);
  }
  
  @Test
  void keyvipDaOsPremiosEAumentaAPartirDaDataGuardada() throws Exception
  {
    ligar();
    String key = keys().get(0);
    // The region is defined before redemption so the plugin can add the member, and rg info
    // afterwards prints the members into the same captured text.
    String saida = executar("rg define areavip world", "Bia: /keyvip Default " + key, "rg info areavip world");
    assertTrue(saida.contains("[Broadcast] O player Bia e o mais novo vip do servidor!"));
    assertTrue(saida.contains("[Bia] Parabens! Voce e o mais novo vip do servidor!"));
    // Commands sent to the console that no plugin declares print as Console ran, here with
    // <player> replaced by the name.
    assertTrue(saida.contains("Console ran: give Bia 264 64\nConsole ran: manuadd Bia Vip"));
    assertTrue(saida.contains("Region areavip members: Bia"));
    assertFalse(keys().contains(key));
    assertEquals(daqui(30), vip("Bia"));
    // The second key, with a lower-case group name, extends from the stored expiry, so 30 + 30
    // gives 60 days from today.
    executar("Bia: /keyvip default " + keys().get(0));
    assertEquals(daqui(60), vip("Bia"));
  }
  
  @Test
  void keyvipRecusaUsoGrupoEKeyInvalidos() throws Exception
  {
    ligar();
    assertTrue(executar("Bia: /keyvip Default").contains("[Bia] Use /keyvip <vip> <key>"));
    assertTrue(executar("Bia: /keyvip Nada X").contains("[Bia] Nao existem keys para este grupo vip"));
    assertTrue(executar("Bia: /keyvip Default X").contains("[Bia] Key invalida."));
    // None of the refusals spends a key.
    assertEquals(10, keys().size());
  }
  
  @Test
  void validadeMostraADataAoVipEAosOps() throws Exception
  {
    // A far-future expiry, so no revocation happens during the test.
    escrever("VipConfigs/Vips.yml", "Vips:\n  Bia: 5/6/2099\n");
    ligar();
    assertTrue(executar("Bia: /validade").contains("[Bia] Bia: 5/6/2099"));
    assertTrue(executar("op Ana", "Ana: /validade bia").contains("[Ana] Bia: 5/6/2099"));
    assertTrue(executar("validade bia").contains("Bia: 5/6/2099"));
    assertTrue(executar("Caio: /validade").contains("[Caio] Voce nao pode usar este comando!"));
  }
  
  @Test
  void removervipTiraOVip() throws Exception
  {
    ligar();
    executar("rg define areavip world", "Bia: /keyvip Default " + keys().get(0), "op Ana");
    String saida = executar("Ana: /removervip bia", "rg info areavip world");
    assertTrue(saida.contains("[Broadcast] O player Bia ja nao e mais um Vip\nConsole ran: manudel Bia"));
    // The line ends right after the prefix, so the region has no members left.
    assertTrue(saida.contains("Region areavip members: \n"));
    assertFalse(arquivo("VipConfigs/Vips.yml").contains("Vips.Bia"));
  }
  
  @Test
  void tarefaRevogaSoOVipVencido() throws Exception
  {
    escrever("VipConfigs/Vips.yml", "Vips: {Caio: 1/1/2020, Duda: 1/1/2099}\n");
    ligar();
    // Polls up to 50 times 100 ms, about 5 seconds, ending once the expired entry is gone and the
    // other is still present.
    for (int i = 0; i < 50 && (vip("Caio") != null || vip("Duda") == null); i++) {
      Thread.sleep(100);
    }
    assertEquals(null, vip("Caio"));
    assertEquals("1/1/2099", vip("Duda"));
    // impresso is used because nothing has reset the buffer since start, so the task's output is
    // still there.
    assertTrue(impresso().contains("[Broadcast] O player Caio teve seu vip vencido.\nConsole ran: manudel Caio"));
  }
  
  @Test
  void semWorldGuardKeyvipRemovervipETarefaTerminam() throws Exception
  {
    // Set before ligar, so no WorldGuard plugin is registered for this run.
    comWorldGuard = false;
    escrever("VipConfigs/Vips.yml", "Vips: {Caio: 1/1/2020}\n");
    ligar();
    executar("Bia: /keyvip Default " + keys().get(0));
    assertEquals(daqui(30), vip("Bia"));
    executar("removervip bia");
    assertEquals(null, vip("Bia"));
    for (int i = 0; i < 50 && vip("Caio") != null; i++) {
      Thread.sleep(100);
    }
    assertEquals(null, vip("Caio"));
  }
  
  @Test
  void vipsPermanentesNaoRevogam() throws Exception
  {
    escrever("config.yml", "Keys: 10\nVipsPermanentes: true\n");
    escrever("VipConfigs/Vips.yml", "Vips: {Caio: 1/1/2020}\n");
    ligar();
    // A fixed wait instead of polling, since the expected result is that nothing changes.
    Thread.sleep(2500);
    assertEquals("1/1/2020", vip("Caio"));
  }
}
