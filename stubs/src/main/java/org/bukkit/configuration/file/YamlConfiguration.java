// Stand-in for the Minecraft server's API: a configuration read from and saved to YAML, through
// SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration
{
  public YamlConfiguration()
  {
    super(new LinkedHashMap<>());
  }

  // Empty when the file is missing.
  public static YamlConfiguration loadConfiguration(File file)
  {
    if (!file.exists()) {
      return new YamlConfiguration();
    }
    // A read failure is thrown here as UncheckedIOException, and text that is not valid YAML also
    // throws; Bukkit's loadConfiguration logs such errors and returns the configuration instead.
    try (InputStream entrada = new FileInputStream(file)) {
      return loadConfiguration(entrada);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  @SuppressWarnings("unchecked")
  public static YamlConfiguration loadConfiguration(InputStream entrada)
  {
    YamlConfiguration config = new YamlConfiguration();
    Object dados = comChavesTexto(new Yaml().load(new InputStreamReader(entrada, StandardCharsets.UTF_8)));
    if (dados instanceof Map) {
      config.mapa.putAll((Map<String, Object>) dados);
    }
    return config;
  }

  // Keys such as a player named 123 are read as text, so that dotted paths find them.
  private static Object comChavesTexto(Object valor)
  {
    if (!(valor instanceof Map)) {
      return valor;
    }
    Map<String, Object> mapa = new LinkedHashMap<>();
    ((Map<?, ?>) valor).forEach((chave, filho) -> mapa.put(String.valueOf(chave), comChavesTexto(filho)));
    return mapa;
  }

  @Override
  public void save(File file) throws IOException
  {
    file.getAbsoluteFile().getParentFile().mkdirs();
    DumperOptions opcoes = new DumperOptions();
    opcoes.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    try (Writer saida = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
      new Yaml(opcoes).dump(mapa, saida);
    }
  }
}
