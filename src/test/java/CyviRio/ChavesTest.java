/*
 * Runs the key and group commands on the test server as an op, a non-op and the console, and
 * checks both the printed replies and Keys.yml and Vantagens.yml read back from disk after each
 * command.
 */
package CyviRio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ChavesTest extends ServidorTeste
{
  @BeforeEach
  void ligarComOp() throws Exception
  {
    // ligar must come first, since op needs a running server; the other player named in these
    // tests stays without op for the permission checks.
    ligar();
    executar("op Ana");
  }
  
  List<String> keys(String grupo)
  {
    // Reads the file anew on each call, so it sees what the plugin last saved; a missing group
    // gives an empty list.
    return arquivo("VipConfigs/Keys.yml").getStringList("Keys." + grupo);
  }
  
  @Test
  void gerarkeysTrocaAsKeysDeTodosOsGrupos()
  {
    assertTrue(executar("Bia: /gerarkeys").contains("[Bia] Voce nao pode usar este comando!"));
    List<String> antes = keys("Default");
    assertTrue(executar("Ana: /gerarkeys").contains("[Ana] Foram geradas 10 keys com sucesso!"));
    assertEquals(10, keys("Default").size());
    // Disjoint shows that every old key was replaced rather than new ones appended.
    assertTrue(Collections.disjoint(antes, keys("Default")));
  }
  
  @Test
  void addkeyAdicionaAoGrupoComONomeDoArquivo()
  {
    assertTrue(executar("Ana: /addkey default ABC").contains("Voce adicionou a key ABC com sucesso!"));
    // Index 10 is the eleventh entry, after the ten generated at start; the lower-case group name
    // still reaches the Default list.
    assertEquals("ABC", keys("Default").get(10));
    assertTrue(executar("Ana: /addkey default").contains("Use /addkey <grupo> <key>"));
    assertTrue(executar("Ana: /addkey nada X").contains("Este grupo nao existe"));
  }
  
  @Test
  void keylistMostraAsKeysOuOsGrupos()
  {
    String lista = executar("Ana: /keylist DEFAULT");
    for (String key : keys("Default")) {
      assertTrue(lista.contains("[Ana] " + key));
    }
    // A line without a player prefix runs as the console, whose replies carry no [name] prefix.
    assertTrue(executar("keylist default").contains("KeyList:"));
    assertTrue(executar("Ana: /keylist nada").contains("Este grupo nao existe.\n[Ana] Grupos: \n[Ana] Default"));
  }
  
  @Test
  void grupovipCriaListaERemove()
  {
    assertTrue(executar("Ana: /grupovip criar Vip2").contains("Grupo Vip2 criado com sucesso!"));
    assertEquals(10, keys("Vip2").size());
    assertEquals(30, arquivo("VipConfigs/Vantagens.yml").getInt("Grupo.Vip2.Dias"));
    assertTrue(executar("Ana: /grupovip list").contains("[Ana] Default\n[Ana] Vip2"));
    assertTrue(executar("grupovip list").contains("Default\nVip2"));
    assertTrue(executar("Ana: /grupovip remover vip2").contains("Grupo removido com sucesso!"));
    assertFalse(arquivo("VipConfigs/Keys.yml").contains("Keys.Vip2"));
    assertFalse(arquivo("VipConfigs/Vantagens.yml").contains("Grupo.Vip2"));
  }
}
